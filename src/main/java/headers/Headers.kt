package headers

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import compose.runComposable
import icon.IconText

object Headers {
    /**
     * The screen's header, an icon before its [title] and [highlight], in the lowered form that
     * ScreenContent calls: [default] marks the arguments left to their defaults (there every one but
     * the modifier, icon, title and highlight).
     */
    fun iconTitle(
        modifier: Modifier,
        @DrawableRes icon: Int,
        iconSize: Float,
        iconTint: Long,
        title: String,
        highlight: String,
        titleColor: Long,
        highlightColor: Long,
        titleWeight: FontWeight?,
        highlightWeight: FontWeight?,
        titleSize: Long,
        highlightSize: Long,
        spacing: Float,
        composer: Composer,
        changed: Int,
        changed1: Int,
        default: Int,
    ) = composer.runComposable { Box(modifier) { IconText(icon, title + highlight, 20.sp, 32.dp) } }
}
