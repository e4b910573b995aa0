/*
 * Draws a titled image picker whose preview and button label follow whether an image is set;
 * choosing happens in the caller's bottom sheet, and this composable only reflects the image it is
 * given.
 */
package br.com.velrerix.presentation.base.compose.widgets.custom_image_picker

import android.net.Uri
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import br.com.velrerix.R
import image.RemoteImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The chosen [image] (none while it is empty) and a button that opens the sheet to choose it; [errorMessage] under them. */
@ExperimentalMaterialApi
@Composable
fun OutlinedImagePicker(
    title: String,
    modalBottomSheetState: ModalBottomSheetState,
    coroutineScope: CoroutineScope,
    image: Uri,
    @StringRes errorMessage: Int?,
) {
    // Read once per composition; it both shows the 96 dp circular preview and switches the button
    // text from choose to change.
    val chosen = image.toString().isNotEmpty()
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(text = title, fontWeight = FontWeight.Bold)
        if (chosen) {
            RemoteImage(Modifier.size(96.dp), image.toString(), CircleShape)
        }
        // show() suspends while the sheet animates, so it is launched in the caller's scope rather
        // than run in the click handler.
        OutlinedButton(onClick = { coroutineScope.launch { modalBottomSheetState.show() } }) {
            Text(text = stringResource(if (chosen) R.string.image_picker_change else R.string.image_picker_choose))
        }
        // A null errorMessage draws nothing, so the column keeps no gap for it.
        if (errorMessage != null) {
            Text(text = stringResource(errorMessage), color = MaterialTheme.colors.error, style = MaterialTheme.typography.caption)
        }
    }
}
