/*
 * Tracks two separate requests on the account migration screen: submitting the migration and
 * resending the token email. Each public method launches a coroutine in viewModelScope that
 * collects a use-case flow. It emits Loading when collection starts, Error if the use-case flow
 * throws, and Success for each value it delivers. The mutable state holders stay private and the
 * UI observes read-only StateFlow views. The email given at construction is returned unchanged by
 * getEmail.
 */
package br.com.velrerix.presentation.user.migrate_account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.data.network.model.migrate_account.MigrateAccountRequest
import br.com.velrerix.domain.usecase.user.EmailRedefinitionTokenUseCase
import br.com.velrerix.domain.usecase.user.MigrateAccountUseCase
import state.ChangeEmailState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

internal class MigrateAccountTokenViewModel(
    private val emailRedefinitionTokenUseCase: EmailRedefinitionTokenUseCase,
    private val migrateAccountUseCase: MigrateAccountUseCase,
    private val email: String
) : ViewModel() {
    /**
     * Starts as Idle so observers get a value before any request is made; a StateFlow keeps only
     * the latest state.
     */
    private val _accountMigrationState = MutableStateFlow<ChangeEmailState>(ChangeEmailState.Idle())
    val accountMigrationFlow: StateFlow<ChangeEmailState> = _accountMigrationState.asStateFlow()

    private val _resendTokenState = MutableStateFlow<ChangeEmailState>(ChangeEmailState.Idle())
    val resendTokenFlow: StateFlow<ChangeEmailState> = _resendTokenState.asStateFlow()

    /**
     * Each call starts a new collection, so two calls running at once both emit into the same
     * state and the latest emission wins.
     */
    fun accountMigration(migrateAccountRequest: MigrateAccountRequest) {
        viewModelScope.launch {
            (
                migrateAccountUseCase.execute(migrateAccountRequest)
                    .onStart {
                        _accountMigrationState.emit(ChangeEmailState.Loading())
                    }
                    .catch {
                        _accountMigrationState.emit(ChangeEmailState.Error())
                    }
                )
                .collect {
                    _accountMigrationState.emit(ChangeEmailState.Success(it))
                }
        }
    }

    fun getEmail() = email

    /**
     * Works like accountMigration but writes to _resendTokenState, so resend status never
     * overwrites migration status.
     */
    fun resendTokenEmailMigration(migrateAccountRequest: MigrateAccountRequest) {
        viewModelScope.launch {
            (
                emailRedefinitionTokenUseCase.execute(migrateAccountRequest)
                    .onStart {
                        _resendTokenState.emit(ChangeEmailState.Loading())
                    }
                    .catch {
                        _resendTokenState.emit(ChangeEmailState.Error())
                    }
                )
                .collect {
                    _resendTokenState.emit(ChangeEmailState.Success(it))
                }
        }
    }
}
