package qa

import br.com.velrerix.data.network.SmallGroupServer
import kotlinx.coroutines.flow.flow

class GetAvailableSmallGroupsUseCase(private val server: SmallGroupServer) {
    fun execute(limit: Int, offset: Int) = flow { emit(server.availableGroups(limit, offset)) }
}

class GetPendingSmallGroupsUseCase(private val server: SmallGroupServer) {
    fun execute(limit: Int, offset: Int) = flow { emit(server.memberships(approved = false, limit, offset)) }
}

class GetApprovedSmallGroupsUseCase(private val server: SmallGroupServer) {
    fun execute(limit: Int, offset: Int) = flow { emit(server.memberships(approved = true, limit, offset)) }
}

class AssociateSmallGroupUseCase(private val server: SmallGroupServer) {
    fun execute(basicUserResourceUri: String, smallGroupResourceUri: String) =
        flow { emit(server.associate(basicUserResourceUri, smallGroupResourceUri)) }
}

class DisassociateSmallGroupUseCase(private val server: SmallGroupServer) {
    fun execute(resourceUri: String) = flow { emit(server.disassociate(resourceUri)) }
}
