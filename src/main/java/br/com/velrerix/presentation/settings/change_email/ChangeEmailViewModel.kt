/*
 * Checks an email locally and, only if it passes, runs the change-email use case. The use case's
 * flow is mapped onto one observable state: Loading when it starts, Success for each emitted
 * value, and Error if it throws. Failed validation also produces an Error state, and resetState
 * puts the state back to Idle.
 */
package br.com.velrerix.presentation.settings.change_email

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import state.ChangeEmailState
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import validation.EmailValidator
import usecase.ChangeEmailUseCase

class ChangeEmailViewModel(
    private val localEmailValidation: EmailValidator,
    private val changeEmailUseCase: ChangeEmailUseCase,
) : ViewModel() {

    private val mutableState =
        MutableStateFlow<ChangeEmailState>(ChangeEmailState.Idle())
    val state = mutableState.asStateFlow()

    /**
     * Invalid input never reaches the use case, because validateEmail has already emitted the
     * error.
     */
    fun changeEmail(email: String) {
        if (validateEmail(email)) {
            // The collection runs in viewModelScope, so it is cancelled when the ViewModel is
            // cleared.
            viewModelScope.launch {
                changeEmailUseCase.execute(email)
                    .onStart { mutableState.emit(ChangeEmailState.Loading()) }
                    .catch { mutableState.emit(ChangeEmailState.Error(it.message ?: "")) }
                    .collect { mutableState.emit(ChangeEmailState.Success(it)) }
            }
        }
    }

    fun resetState() {
        viewModelScope.launch {
            mutableState.emit(ChangeEmailState.Idle())
        }
    }

    fun emitErrorMessage(message: String?) {
        viewModelScope.launch {
            // A null message emits nothing and leaves the current state as it is.
            if (message != null) {
                mutableState.emit(ChangeEmailState.Error(message))
            }
        }
    }

    /**
     * On failure this also emits Error in a launched coroutine, so that state may appear after
     * this returns.
     */
    fun validateEmail(email: String?): Boolean {
        val validationResult = localEmailValidation.validate(email)
        if (!validationResult.isValid) {
            emitErrorMessage(validationResult.message)
        }
        return validationResult.isValid
    }
}
