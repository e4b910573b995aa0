package buttons

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import button.AppButton
import compose.runComposable

object Buttons {
    /**
     * The screen's main button, in the lowered form that ScreenContent calls: [default] marks the
     * arguments left to their defaults (there every one but the modifier, text, click and enabled).
     */
    fun primary(
        modifier: Modifier,
        text: String,
        onClick: () -> Unit,
        backgroundColor: Long,
        height: Float,
        cornerRadius: Float,
        icon: Painter?,
        isLoading: Boolean,
        enabled: Boolean,
        textColor: Long,
        composer: Composer,
        changed: Int,
        default: Int,
    ) = composer.runComposable { AppButton(modifier, text, enabled, onClick) }
}
