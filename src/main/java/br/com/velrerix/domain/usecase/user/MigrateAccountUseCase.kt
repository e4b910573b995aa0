/*
 * Runs the account migration as a one-value cold flow, reachable through either execute or invoke.
 */
package br.com.velrerix.domain.usecase.user

import br.com.velrerix.data.network.AccountServer
import br.com.velrerix.data.network.model.migrate_account.MigrateAccountRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class MigrateAccountUseCase(private val accountServer: AccountServer) {
    fun execute(migrateAccountRequest: MigrateAccountRequest): Flow<Unit> =
        flow { emit(accountServer.migrateAccount(migrateAccountRequest)) }

    /**
     * Gives the same flow as execute; each collection sends the migration again.
     */
    operator fun invoke(migrateAccountRequest: MigrateAccountRequest) = execute(migrateAccountRequest)
}
