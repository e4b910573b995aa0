package uistate

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart

/**
 * The UI state of a request, generic shape: idle, loading, its typed result or its error message.
 * The plain shape is state.ChangeEmailState.
 */
sealed class ChangeEmailState<out T> {
    class Idle<out T> : ChangeEmailState<T>()
    class Loading<out T> : ChangeEmailState<T>()
    class Success<out T>(value: T) : ChangeEmailState<T>() {
        val data: T = value
    }
    class Error<out T>(val message: String = "") : ChangeEmailState<T>()
}

/** Publishes this load in [state]: Loading first, then its value as Success or its failure as Error. */
suspend fun <T> Flow<T>.collectInto(state: MutableStateFlow<ChangeEmailState<T>>) =
    onStart { state.emit(ChangeEmailState.Loading()) }
        .catch { state.emit(ChangeEmailState.Error(it.message ?: "")) }
        .collect { state.emit(ChangeEmailState.Success(it)) }
