package buttons

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The button that opens the camera to read a QR code. */
@Composable
fun ReadQrCodeButton(modifier: Modifier = Modifier, text: String, onClick: () -> Unit) =
    button.PrimaryButton(modifier.fillMaxWidth(), text, onClick)
