package extensions

import androidx.compose.runtime.MutableState

/** Sets the state to what [transform] makes of its current value. */
fun <T> MutableState<T>.update(transform: (T) -> T) {
    value = transform(value)
}
