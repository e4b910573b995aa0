/*
 * Reads the account server's user directly, with no flow, on the caller's thread; null can come
 * back.
 */
package br.com.velrerix.domain.usecase.user

import br.com.velrerix.data.network.AccountServer
import br.com.velrerix.domain.model.user.User

class GetUserUseCase(private val accountServer: AccountServer) {
    fun execute(): User? = accountServer.user()
}
