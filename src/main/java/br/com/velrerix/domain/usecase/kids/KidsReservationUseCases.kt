/*
 * Four reservation use cases, each a cold flow that makes one KidsServer call per collection and
 * emits that call's result.
 */
package br.com.velrerix.domain.usecase.kids

import br.com.velrerix.data.network.KidsServer
import kotlinx.coroutines.flow.flow

/**
 * This use case and the cancel one are called through execute, not invoke.
 */
class GetKidsReservationListUseCase(private val server: KidsServer) {
    fun execute(limit: Int, offset: Int, date: String) = flow { emit(server.reservations(limit, offset, date)) }
}

class CancelKidsReservationUseCase(private val server: KidsServer) {
    fun execute(reservationsId: List<Int>) = flow { emit(server.cancelReservations(reservationsId)) }
}

class SearchKidsReservationAvailabilityUseCase(private val server: KidsServer) {
    operator fun invoke(date: String) = flow { emit(server.availability(date)) }
}

class CreateKidsReservationUseCase(private val server: KidsServer) {
    operator fun invoke(kidClassrooms: Map<Int, Int>) = flow { emit(server.reserve(kidClassrooms)) }
}
