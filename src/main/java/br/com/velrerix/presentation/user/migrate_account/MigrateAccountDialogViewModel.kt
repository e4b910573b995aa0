/*
 * Runs an account-migration request and publishes its progress as observable state. Each
 * accountMigrationWithGoogle call collects the use case's flow, moving the state from Loading to
 * Success for every emitted value, or to Error if the flow throws.
 */
package br.com.velrerix.presentation.user.migrate_account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.data.network.model.migrate_account.MigrateAccountRequest
import br.com.velrerix.domain.usecase.user.MigrateAccountUseCase
import state.ChangeEmailState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class MigrateAccountDialogViewModel
    (private val migrateAccountUseCase: MigrateAccountUseCase) : ViewModel() {
    // Starts as Idle so observers have a value before any request runs.
    private val mutableState = MutableStateFlow<ChangeEmailState>(ChangeEmailState.Idle())
    val state = mutableState.asStateFlow()

    fun accountMigrationWithGoogle(migrateAccountRequest: MigrateAccountRequest) {
        // The coroutine is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            migrateAccountUseCase(migrateAccountRequest)
                .onStart { mutableState.emit(ChangeEmailState.Loading()) }
                .catch { mutableState.emit(ChangeEmailState.Error()) }
                .collect { mutableState.emit(ChangeEmailState.Success(it)) }
        }
    }
}
