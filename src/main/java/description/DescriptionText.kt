/*
 * Stacks a bold title over plain description text in a column padded above and below, so
 * consecutive items sit apart.
 */
package description

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** A bold title with its description below it. */
@Composable
fun DescriptionText(title: String, description: String) {
    Column(Modifier.padding(vertical = 8.dp)) {
        Text(text = title, fontWeight = FontWeight.Bold)
        Text(text = description)
    }
}
