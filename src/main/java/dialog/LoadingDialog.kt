package dialog

import androidx.compose.runtime.Composable

/** While [isLoading], a dialog that can't be dismissed shows a spinner and [message]. */
@Composable
fun LoadingDialog(isLoading: Boolean, message: String) = dialogs.LoadingDialog(visible = isLoading, title = message)
