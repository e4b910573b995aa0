/*
 * Shows the photo sheet's two buttons, gallery and camera. A gallery result's Uri goes straight to
 * the view model as the photo. The camera returns a preview bitmap, which is written as a JPEG
 * into a file whose Uri was stored in pendingState before the camera opened; that file's Uri then
 * becomes the photo. onPhotoSourceChosen creates that file, launches the chosen picker and hides
 * the sheet in the given scope. onGalleryClicked is its gallery case.
 */
package br.com.velrerix.presentation.kids.screens.new_.components

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import br.com.velrerix.R
import br.com.velrerix.presentation.kids.screens.new_.KidsNewViewModel
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import sd.KidsNewEvent

/** The photo sheet: the kid's photo from the device's gallery or its camera. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BottomSheetContent(
    viewModel: KidsNewViewModel,
    modalBottomSheetState: ModalBottomSheetState,
    coroutineScope: CoroutineScope,
) {
    val context = LocalContext.current
    // The file that the camera's picture goes to, chosen when the camera is opened.
    val pendingState = remember { mutableStateOf<Uri?>(null) }
    // A cancelled pick gives null and leaves the current photo unchanged.
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) viewModel.onEvent(KidsNewEvent.OnPhotoChanged(uri.toString()))
    }
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        val uri = pendingState.value
        // Both must be present: a cancelled camera gives no bitmap, and without a pending file
        // there is nowhere to write it.
        if (bitmap != null && uri != null) {
            // Compresses at quality 90 into the file's stream, which use closes even if writing
            // throws; the path comes from a file Uri, set by onPhotoSourceChosen.
            File(uri.path!!).outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            viewModel.onEvent(KidsNewEvent.OnPhotoChanged(uri.toString()))
        }
    }
    val onSourceChosen = BottomSheetCallback(pendingState, galleryLauncher, cameraLauncher, coroutineScope, context, modalBottomSheetState)
    val onGalleryClicked = BottomSheetDismissAction(context, galleryLauncher, coroutineScope, pendingState, cameraLauncher, modalBottomSheetState)
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        TextButton(onClick = { onGalleryClicked.invoke() }) {
            Text(text = stringResource(R.string.kid_photo_gallery))
        }
        // true selects the camera.
        TextButton(onClick = { onSourceChosen.invoke(true) }) {
            Text(text = stringResource(R.string.kid_photo_camera))
        }
    }
}

/** Opens the camera (into a new file of the app) or the gallery, and closes the sheet. */
@OptIn(ExperimentalMaterialApi::class)
fun onPhotoSourceChosen(
    pendingState: MutableState<Uri?>,
    galleryLauncher: ManagedActivityResultLauncher<String, Uri?>,
    cameraLauncher: ManagedActivityResultLauncher<Void?, Bitmap?>,
    scope: CoroutineScope,
    context: Context,
    sheetState: ModalBottomSheetState,
    fromCamera: Boolean,
): Job {
    if (fromCamera) {
        // Creates a new empty file with a unique name in the app's files directory. It must be
        // stored before launch, because the camera callback reads it.
        pendingState.value = Uri.fromFile(File.createTempFile("kid_photo", ".jpg", context.filesDir))
        cameraLauncher.launch(null)
    } else {
        galleryLauncher.launch("image/*")
    }
    // Hiding runs in the scope while the picker opens; the returned Job lets callers follow or
    // cancel the hide.
    return scope.launch { sheetState.hide() }
}

/**
 * Always passes false, so pendingState is never touched on the gallery path.
 */
@OptIn(ExperimentalMaterialApi::class)
fun onGalleryClicked(
    context: Context,
    galleryLauncher: ManagedActivityResultLauncher<String, Uri?>,
    scope: CoroutineScope,
    pendingState: MutableState<Uri?>,
    cameraLauncher: ManagedActivityResultLauncher<Void?, Bitmap?>,
    sheetState: ModalBottomSheetState,
): Job = onPhotoSourceChosen(pendingState, galleryLauncher, cameraLauncher, scope, context, sheetState, false)
