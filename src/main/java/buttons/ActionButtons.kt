package buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import button.PrimaryButton
import button.SecondaryButton

@Composable
fun ActionButton(modifier: Modifier = Modifier, text: String, onClick: () -> Unit) = PrimaryButton(modifier, text, onClick)

@Composable
fun SecondaryActionButton(modifier: Modifier = Modifier, text: String, onClick: () -> Unit) =
    SecondaryButton(modifier, text, onClick)
