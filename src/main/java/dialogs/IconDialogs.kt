package dialogs

import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable

/** While [isVisible], a dialog with its [icon] over its [title] and [text], and its [buttons]. */
@Composable
fun SuccessIconComposable(
    title: String,
    text: String?,
    icon: @Composable () -> Unit,
    buttons: @Composable () -> Unit,
    onDismiss: () -> Unit,
    isVisible: Boolean,
) {
    if (!isVisible) return
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = buttons,
        icon = icon,
        title = { Text(title) },
        text = text?.let { { Text(it) } },
    )
}

/** While [isVisible], a dialog with its [icon] over what went wrong, and one button. */
@Composable
fun ErrorIconComposable(title: String, icon: @Composable () -> Unit, isVisible: Boolean, onButtonClick: () -> Unit, buttonText: String) =
    SuccessIconComposable(title, null, icon, { TextButton(onClick = onButtonClick) { Text(buttonText) } }, onButtonClick, isVisible)
