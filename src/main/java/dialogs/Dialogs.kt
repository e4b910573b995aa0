package dialogs

import androidx.compose.runtime.Composer
import compose.runComposable

object Dialogs {
    /** The loading dialog in the lowered form that ScreenContent calls; it can't be dismissed. */
    fun loading(visible: Boolean, text: String, onDismiss: () -> Unit, composer: Composer, changed: Int, default: Int) =
        composer.runComposable { LoadingDialog(visible, text) }
}
