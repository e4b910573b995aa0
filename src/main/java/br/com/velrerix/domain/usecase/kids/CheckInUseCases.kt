/*
 * Each use case wraps one KidsServer call in a cold flow: the call runs only when the flow is
 * collected, again on every collection, and its result is the single value emitted; a thrown error
 * reaches the collector.
 */
package br.com.velrerix.domain.usecase.kids

import br.com.velrerix.data.network.KidsServer
import checkin.CheckInRequest
import checkout.CheckoutPayload
import kotlinx.coroutines.flow.flow

class CreateCheckInUseCase(private val server: KidsServer) {
    operator fun invoke(request: CheckInRequest) = flow { emit(server.checkIn(request)) }
}

/** A page of the kids checked in on [initialDatetime] (yyyy-MM-dd) and not yet checked out. */
class GetKidsCheckoutListUseCase(private val server: KidsServer) {
    operator fun invoke(childLimit: Int, childOffset: Int, initialDatetime: String) =
        flow { emit(server.checkIns(childLimit, childOffset, initialDatetime)) }
}

class CreateCheckoutUseCase(private val server: KidsServer) {
    operator fun invoke(payloads: List<CheckoutPayload>) = flow { emit(server.checkout(payloads)) }
}
