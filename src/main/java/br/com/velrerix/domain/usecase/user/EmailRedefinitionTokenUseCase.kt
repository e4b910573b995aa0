package br.com.velrerix.domain.usecase.user

import br.com.velrerix.data.network.AccountServer
import br.com.velrerix.data.network.model.migrate_account.MigrateAccountRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Asks the server to send the token e-mail of a migration to the request's address. */
class EmailRedefinitionTokenUseCase(private val accountServer: AccountServer) {
    fun execute(migrateAccountRequest: MigrateAccountRequest): Flow<Unit> =
        flow { emit(accountServer.sendMigrationToken(migrateAccountRequest.email)) }
}
