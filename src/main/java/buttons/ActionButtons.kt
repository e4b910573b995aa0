package buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The screen's main action: a filled button with its text. */
@Composable
fun ActionButton(modifier: Modifier = Modifier, text: String, onClick: () -> Unit) = button.PrimaryButton(modifier, text, onClick)

@Composable
fun SecondaryActionButton(modifier: Modifier = Modifier, text: String, onClick: () -> Unit) =
    button.SecondaryButton(modifier, text, onClick)
