/*
 * Drives an account-migration screen. At construction it reads whether the current user has a
 * password into a LiveData. Two actions each collect one use case's flow and publish Loading,
 * Success or Error into their own StateFlow. The screen observes those flows through read-only
 * getters.
 */
package br.com.velrerix.presentation.user.migrate_account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.data.network.model.migrate_account.MigrateAccountRequest
import br.com.velrerix.domain.usecase.user.EmailRedefinitionTokenUseCase
import br.com.velrerix.domain.usecase.user.GetUserUseCase
import br.com.velrerix.domain.usecase.user.MigrateAccountUseCase
import state.ChangeEmailState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class MigrateFacebookAccountViewModel(
    private val migrateAccountUseCase: MigrateAccountUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val emailRedefinitionTokenUseCase: EmailRedefinitionTokenUseCase,
) : ViewModel() {

    private val hasPassword = MutableLiveData<Boolean?>()

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so hasPassword must
     * stay declared above this block or it would still be null here.
     */
    init {
        updateHasPassword()
    }

    private fun updateHasPassword() {
        // This reads the user only once, at construction. If no user is returned, the value is
        // null rather than false. setValue must run on the main thread.
        hasPassword.value = getUserUseCase.execute()?.hasPassword()
    }

    private val accountPasswordMutableState = MutableStateFlow<ChangeEmailState>(ChangeEmailState.Idle())
    private val accountPasswordState = accountPasswordMutableState.asStateFlow()

    private val tokenEmailMutableState = MutableStateFlow<ChangeEmailState>(ChangeEmailState.Idle())
    private val tokenEmailState = tokenEmailMutableState.asStateFlow()

    fun accountPasswordMigration(
        migrateAccountRequest: MigrateAccountRequest
    ) {
        // Loading is emitted before the use case's first value, and each emitted value replaces
        // the state with a new Success. The catch operator only handles exceptions thrown upstream
        // of it, and Error keeps no detail about the failure.
        viewModelScope.launch {
            migrateAccountUseCase
                .execute(migrateAccountRequest)
                .onStart { accountPasswordMutableState.emit(ChangeEmailState.Loading()) }
                .catch { accountPasswordMutableState.emit(ChangeEmailState.Error()) }
                .collect { accountPasswordMutableState.emit(ChangeEmailState.Success(it)) }
        }
    }

    fun getAccountPasswordState(
    ): StateFlow<ChangeEmailState> = accountPasswordState

    fun getTokenEmailState(
    ): StateFlow<ChangeEmailState> = tokenEmailState

    fun getHasPassword(
    ): LiveData<Boolean?> = hasPassword

    /**
     * This mirrors accountPasswordMigration with the same request type, but it writes to the
     * separate token state so the two flows never overwrite each other.
     */
    fun sendTokenEmailMigration(
        migrateAccountRequest: MigrateAccountRequest
    ) {
        viewModelScope.launch {
            emailRedefinitionTokenUseCase
                .execute(migrateAccountRequest)
                .onStart { tokenEmailMutableState.emit(ChangeEmailState.Loading()) }
                .catch { tokenEmailMutableState.emit(ChangeEmailState.Error()) }
                .collect { tokenEmailMutableState.emit(ChangeEmailState.Success(it)) }
        }
    }
}
