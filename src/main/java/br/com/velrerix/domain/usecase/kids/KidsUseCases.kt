/*
 * The kids and guardian use cases each run one KidsServer call per collection of their cold flow
 * and emit its result; only the kids list reshapes what the server returns.
 */
package br.com.velrerix.domain.usecase.kids

import br.com.velrerix.data.network.KidsServer
import br.com.velrerix.domain.model.kids.Guardian
import br.com.velrerix.presentation.kids.screens.home.KidUIModel
import kotlinx.coroutines.flow.flow

/** A page of the family's kids, as the kids list shows them. */
class KidsPage(val data: List<KidUIModel>)

class GetKidsListUseCase(private val server: KidsServer) {
    operator fun invoke(limit: Int, offset: Int) = flow {
        // Each server kid becomes a KidUIModel built from six of its fields, kept in the server's
        // order; an empty page gives a KidsPage with an empty list.
        emit(KidsPage(server.kids(limit, offset).map { KidUIModel(it.id, it.fullName, it.photo, it.age, it.className, it.resourceUri) }))
    }
}

class GetKidsConfigUseCase(private val server: KidsServer) {
    operator fun invoke() = flow { emit(server.config()) }
}

class GetKidUseCase(private val server: KidsServer) {
    operator fun invoke(id: Int) = flow { emit(server.kid(id)) }
}

class GetKidGuardiansUseCase(private val server: KidsServer) {
    operator fun invoke(kidId: Int) = flow { emit(server.guardians(kidId)) }
}

class GetGuardianUseCase(private val server: KidsServer) {
    operator fun invoke(id: Int) = flow { emit(server.guardian(id)) }
}

class SaveGuardianUseCase(private val server: KidsServer) {
    /**
     * Saving and deleting a guardian both need the kid's id beside the guardian.
     */
    operator fun invoke(kidId: Int, guardian: Guardian) = flow { emit(server.saveGuardian(kidId, guardian)) }
}

class DeleteGuardianUseCase(private val server: KidsServer) {
    operator fun invoke(kidId: Int, guardianId: Int) = flow { emit(server.deleteGuardian(kidId, guardianId)) }
}
