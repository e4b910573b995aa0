/*
 * Draws text centred in a box of a fixed size. The box is filled with the Material primary colour
 * in the given shape and can have an onPrimary outline; the text is onPrimary in the h6 style.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** [text] in the h6 style, in a [shape] of [size] filled with the primary colour. */
@Composable
fun H6(text: String?, shape: Shape, size: Dp, showBorder: Boolean) {
    // The border uses the same shape as the background, so the outline follows it. Without
    // showBorder, an empty Modifier adds nothing.
    val border = if (showBorder) Modifier.border(1.dp, MaterialTheme.colors.onPrimary, shape) else Modifier
    Box(Modifier.size(size).background(MaterialTheme.colors.primary, shape).then(border), contentAlignment = Alignment.Center) {
        // Null text shows as an empty string; the coloured shape is still drawn.
        Text(text.orEmpty(), color = MaterialTheme.colors.onPrimary, style = MaterialTheme.typography.h6)
    }
}
