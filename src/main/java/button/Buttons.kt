package button

import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The filled button of the design system. */
@Composable
fun AppButton(modifier: Modifier = Modifier, text: String, enabled: Boolean = true, onClick: () -> Unit) =
    Button(onClick, modifier, enabled) { Text(text) }

@Composable
fun PrimaryButton(modifier: Modifier, text: String, onClick: () -> Unit) = AppButton(modifier, text, onClick = onClick)

/** The outlined button of the design system. */
@Composable
fun SecondaryButton(modifier: Modifier, text: String, onClick: () -> Unit) =
    OutlinedButton(onClick, modifier) { Text(text) }
