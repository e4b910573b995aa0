package dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import theme.AppTheme

/** While [isLoading], a dialog that can't be dismissed shows a spinner and [message]. */
@Composable
fun LoadingDialog(isLoading: Boolean, message: String) {
    if (!isLoading) return
    Dialog(onDismissRequest = {}, properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)) {
        Surface(shape = AppTheme.shapes.medium) {
            Row(
                modifier = Modifier.padding(AppTheme.dimens.large),
                horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.large),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CircularProgressIndicator()
                Text(message, style = AppTheme.typography.body.medium)
            }
        }
    }
}
