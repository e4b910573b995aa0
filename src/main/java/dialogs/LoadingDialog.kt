/*
 * Shows a modal dialog with a progress spinner beside a title, but only while visible is true. Its
 * dismiss request does nothing, so the dialog closes only when the caller sets visible to false.
 */
package dialogs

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
import theme.AppTheme

/** While [visible], a dialog that can't be dismissed, with a progress and its [title]. */
@Composable
fun LoadingDialog(visible: Boolean, title: String) {
    // With visible false, the Dialog isn't composed at all, which is what hides it.
    if (!visible) return
    // Back presses and outside taps reach this empty lambda, so they change nothing.
    Dialog(onDismissRequest = {}) {
        Surface(shape = AppTheme.shapes.medium) {
            // The spinner and title sit side by side, centred vertically, with theme spacing
            // between them.
            Row(
                modifier = Modifier.padding(AppTheme.dimension.x4),
                horizontalArrangement = Arrangement.spacedBy(AppTheme.dimension.x4),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CircularProgressIndicator()
                Text(title)
            }
        }
    }
}
