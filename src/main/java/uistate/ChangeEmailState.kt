package uistate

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
