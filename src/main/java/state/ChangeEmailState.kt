package state

/**
 * The UI state of a request, plain shape: idle, loading, its result (any value) or its error
 * message. The generic shape is uistate.ChangeEmailState.
 */
sealed class ChangeEmailState {
    class Idle : ChangeEmailState()
    class Loading : ChangeEmailState()
    class Success(val data: Any?) : ChangeEmailState()
    class Error(val message: String = "") : ChangeEmailState()
}
