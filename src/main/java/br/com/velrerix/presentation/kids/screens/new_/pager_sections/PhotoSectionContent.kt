/*
 * Shows the kid's photo picker by passing the caller's bottom sheet state and coroutine scope to
 * OutlinedImagePicker, along with the photo string from the page state parsed as a Uri and the
 * view model's photo error. The class only carries these four values from KidSection to the
 * composable.
 */
package br.com.velrerix.presentation.kids.screens.new_.pager_sections

import android.net.Uri
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import br.com.velrerix.ResourceStrings
import br.com.velrerix.presentation.base.compose.widgets.custom_image_picker.OutlinedImagePicker
import br.com.velrerix.presentation.kids.screens.new_.KidsNewViewModel
import kotlinx.coroutines.CoroutineScope
import sd.KidNewPageState

/**
 * Marked experimental because it takes a ModalBottomSheetState, so callers such as KidSection must
 * opt in.
 */
class PhotoSectionContent @ExperimentalMaterialApi constructor(
    private val modalBottomSheetState: ModalBottomSheetState,
    private val coroutineScope: CoroutineScope,
    private val kidState: KidNewPageState,
    private val viewModel: KidsNewViewModel
) {
    @Composable
    @ExperimentalMaterialApi
    fun PhotoPickerContent() {
        OutlinedImagePicker(
            title = stringResource(id = ResourceStrings.kid_section_photo_label_title),
            modalBottomSheetState = modalBottomSheetState,
            coroutineScope = coroutineScope,
            image = Uri.parse(kidState.photo),
            errorMessage = viewModel.photoError
        )
    }

}
