/*
 * Sends the member's validated flag to the account server each time the returned flow is
 * collected, emitting Unit once the call returns.
 */
package br.com.velrerix.domain.usecase.user

import br.com.velrerix.data.network.AccountServer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class UpdateWasUserValidatedUseCase(private val accountServer: AccountServer) {
    operator fun invoke(memberId: Int, wasUserValidated: Boolean): Flow<Unit> =
        flow { emit(accountServer.updateWasUserValidated(memberId, wasUserValidated)) }
}
