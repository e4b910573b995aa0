/*
 * Unlinks the user through the account server once per collection of the returned flow, which then
 * emits Unit.
 */
package br.com.velrerix.domain.usecase.user

import br.com.velrerix.data.network.AccountServer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class UnlinkUserUseCase(private val accountServer: AccountServer) {
    operator fun invoke(): Flow<Unit> = flow { emit(accountServer.unlinkUser()) }
}
