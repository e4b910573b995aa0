/*
 * Each use case wraps one CellServer call in a cold flow that emits the call's single result when
 * collected. The server is called again on every collection, and an exception it throws fails the
 * flow. The all-cells variants pass null where the others pass a cell id, and two use cases share
 * closeContact.
 */
package usecase

import br.com.velrerix.data.network.CellServer
import kotlinx.coroutines.flow.flow

/** The cells of the signed-in leader, for the my cell dashboard. */
class GetDashboardCellUseCase(private val server: CellServer) {
    operator fun invoke() = flow { emit(server.dashboard()) }
}

class GetCellIndicationUseCase(private val server: CellServer) {
    operator fun invoke(cellId: Long) = flow { emit(server.indications(cellId)) }
}

class GetCellAllIndicationUseCase(private val server: CellServer) {
    operator fun invoke() = flow { emit(server.indications(null)) }
}

class GetCellContactUseCase(private val server: CellServer) {
    operator fun invoke(cellId: Long) = flow { emit(server.contacts(cellId)) }
}

class GetCellAllContactUseCase(private val server: CellServer) {
    operator fun invoke() = flow { emit(server.contacts(null)) }
}

class InitContactWithIndicationUseCase(private val server: CellServer) {
    operator fun invoke(cellIndicationId: Long) = flow { emit(server.startContact(cellIndicationId)) }
}

class IncludeMyCellUseCase(private val server: CellServer) {
    /**
     * Sends an empty justification. CloseIndicationContactUseCase makes the same server call with
     * the caller's justification.
     */
    operator fun invoke(cellContactId: Long, status: String) = flow { emit(server.closeContact(cellContactId, status, "")) }
}

class CloseIndicationContactUseCase(private val server: CellServer) {
    operator fun invoke(cellIndicationId: Long, status: String, justification: String) =
        flow { emit(server.closeContact(cellIndicationId, status, justification)) }
}
