/*
 * Draws a drawable icon and a bold title side by side in one row, with the caller choosing the
 * title's font size and the icon's square size.
 */
package icon

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/** An icon followed by a bold title. */
@Composable
fun IconText(@DrawableRes iconRes: Int, title: String, titleFontSize: TextUnit, iconSize: Dp) {
    // Both children are centred vertically, so an icon taller than the text keeps the title on its
    // middle line; they sit 8 dp apart.
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // With a null description, accessibility services skip the icon and read only the title.
        Image(painter = painterResource(iconRes), contentDescription = null, modifier = Modifier.size(iconSize))
        Text(text = title, fontSize = titleFontSize, fontWeight = FontWeight.Bold)
    }
}
