package button

import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

/** A text button: [text] in [color] that runs [action] when tapped. */
@Composable
fun ButtonText(text: String, action: () -> Unit, color: Color) {
    TextButton(onClick = action) {
        Text(text = text, color = color, fontWeight = FontWeight.Bold)
    }
}
