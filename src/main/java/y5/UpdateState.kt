package y5

import androidx.compose.runtime.MutableState

/** Replaces the state's value with [update] applied to it. */
fun <T> MutableState<T>.updateState(update: (T) -> T) {
    value = update(value)
}
