/*
 * Sends the new e-mail to AccountServer inside a flow that emits once the call returns.
 */
package usecase

import br.com.velrerix.data.network.AccountServer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ChangeEmailUseCase(private val accountServer: AccountServer) {
    fun execute(email: String): Flow<Unit> = flow { emit(accountServer.changeEmail(email)) }
}
