package button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** An action to take: outlined, its border and text in [textColor]. */
@Composable
fun ActionButton(modifier: Modifier = Modifier, text: String, onClick: () -> Unit, textColor: Color, padding: PaddingValues) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        border = BorderStroke(1.0.dp, textColor),
        colors = ButtonDefaults.outlinedButtonColors(contentColor = textColor),
        contentPadding = padding,
    ) { Text(text) }
}

/** A state that can be acted on: filled with a light tint of [textColor], its text in [textColor]. */
@Composable
fun StatusButton(modifier: Modifier = Modifier, text: String, onClick: () -> Unit, textColor: Color, padding: PaddingValues) {
    Button(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(containerColor = textColor.copy(alpha = 0.12f), contentColor = textColor),
        contentPadding = padding,
    ) { Text(text) }
}
