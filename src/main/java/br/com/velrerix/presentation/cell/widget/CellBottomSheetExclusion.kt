/*
 * Shows a modal bottom sheet that asks for a justification before closing a contact indication,
 * then sends it to the view model. CellBottomSheetExclusion reads the IME insets on each
 * composition and passes the keyboard height to CellSheetContent as bottom padding, so the form
 * stays above the keyboard. The content keeps the typed message and an error flag in remembered
 * state. Typing updates the text and clears the error; confirming either shows the error on empty
 * input or calls cellIndicationCloseContact and hides the sheet. Dismissal and the refuse button
 * both go through hideSheet.
 */
package br.com.velrerix.presentation.cell.widget

import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import br.com.velrerix.presentation.cell.screens.cell_indication.CellIndicationViewModel
import br.com.velrerix.AppDrawables
import br.com.velrerix.ResourceStrings
import button.PrimaryButton
import button.SecondaryButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import textfield.DsTextField
import theme.AppTheme as DsTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CellBottomSheetExclusion(
    modifier: Modifier = Modifier,
    viewModel: CellIndicationViewModel,
    contactId: Long,
    setBottomSheetExclusionVisible: (Boolean) -> Unit,
) {
    // skipPartiallyExpanded = true opens the sheet straight to full height, with no half-expanded
    // stop in between.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    val view = LocalView.current

    // Read on each composition, like the inset height below.
    val isKeyboardOpen = isImeVisible(view)
    val density = LocalDensity.current

    // The sheet content is lifted by the keyboard height while the keyboard is shown
    val imeInsets = ViewCompat.getRootWindowInsets(view)?.getInsets(WindowInsetsCompat.Type.ime())
    // When the root insets are null, for example before the view is attached, the height falls
    // back to 0.dp. With a bottom inset of 840 px at density 2.625, the height is 320.dp.
    var keyboardHeight = if (imeInsets != null) with(density) { imeInsets.bottom.toDp() } else 0.dp
    val bottomPadding = remember { mutableStateOf(0.dp) }
    // The visibility check overrides the measured height, so a hidden keyboard always gives zero
    // padding.
    if (!isKeyboardOpen) {
        keyboardHeight = 0.dp
    }
    // The state is written during every composition pass, and getBottomPadding reads it back in
    // the same pass for the sheet content.
    setBottomPadding(bottomPadding, keyboardHeight)

    // Tapping the scrim or swiping the sheet down calls onDismissRequest. That goes through the
    // same hideSheet path as the refuse button.
    ModalBottomSheet(
        onDismissRequest = {
            hideSheet(setBottomSheetExclusionVisible, scope, sheetState)
        },
        modifier = modifier.fillMaxWidth(),
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),
        scrimColor = Color.Black.copy(alpha = 0.15f),
    ) {
        CellSheetContent(
            model = viewModel,
            hideSheet = { hideSheet(setBottomSheetExclusionVisible, scope, sheetState) },
            contactId = contactId,
            bottomPadding = getBottomPadding(bottomPadding),
        )
    }
}

/**
 * Returns false when the root insets are unavailable, so the keyboard then counts as closed.
 */
private fun isImeVisible(view: View): Boolean {
    return ViewCompat.getRootWindowInsets(view)?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
}

private fun getBottomPadding(bottomPadding: MutableState<Dp>): Dp {
    return bottomPadding.value
}

private fun setBottomPadding(mutableState: MutableState<Dp>, dp: Dp) {
    mutableState.value = dp
}

@OptIn(ExperimentalMaterial3Api::class)
private fun hideSheet(
    setVisible: (Boolean) -> Unit,
    scope: CoroutineScope,
    sheetState: SheetState,
) {
    // The caller's visibility flag is cleared first. The hide animation then runs in the
    // composable's remembered scope, so it is cancelled if that composable leaves composition.
    setVisible(false)
    scope.launch { sheetState.hide() }
}

@Composable
private fun CellSheetContent(
    model: CellIndicationViewModel,
    hideSheet: () -> Unit,
    contactId: Long,
    bottomPadding: Dp,
) {
    // Both states are remembered inside this composable, so the message and the error flag start
    // fresh each time the sheet content enters composition.
    val message = remember { mutableStateOf("") }
    val isErrorVisible = remember { mutableStateOf(false) }
    // The bottom padding is applied before verticalScroll. The scrollable area therefore shrinks
    // by the keyboard height, and the fields stay reachable by scrolling.
    Column(
        Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = bottomPadding)
            .verticalScroll(state = rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Image(
            painter = painterResource(id = AppDrawables.ic_ds_alert_outline),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
        Text(
            text = stringResource(ResourceStrings.cell_title_bottom_sheet_exclusion),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            style = DsTheme.typography.title.small,
        )
        Text(
            text = stringResource(ResourceStrings.cell_subtitle_bottom_sheet_exclusion),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = DsTheme.colors.textSecondary,
            textAlign = TextAlign.Center,
            style = DsTheme.typography.body.medium,
        )
        // isError becomes true only after a confirm with empty text, and any edit hides it again.
        DsTextField(
            value = getMessage(message),
            onValueChange = { value -> onMessageChange(message, isErrorVisible, value) },
            label = stringResource(ResourceStrings.cell_title_placeholder_bottom_sheet_exclusion),
            placeholder = stringResource(ResourceStrings.cell_content_hint_placeholder_bottom_sheet_exclusion),
            errorMessage = stringResource(ResourceStrings.cell_close_contact_error_place_holder),
            isError = isErrorVisible.value,
        )
        Text(
            text = stringResource(ResourceStrings.cell_confirm_title_bottom_sheet_exclusion),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = DsTheme.colors.textSecondary,
            textAlign = TextAlign.Center,
            style = DsTheme.typography.body.medium,
        )
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            PrimaryButton(
                Modifier.fillMaxWidth(),
                stringResource(ResourceStrings.cell_indication_confirm_button_bottom_sheet),
                {
                    onConfirmClick(model, contactId, hideSheet, message, isErrorVisible)
                },
            )
            SecondaryButton(
                Modifier.fillMaxWidth(),
                stringResource(ResourceStrings.cell_indication_recuse_button_bottom_sheet),
                hideSheet,
            )
            // The spacer leaves 16.dp below the secondary button, on top of the 8.dp arrangement
            // gap, which makes 24.dp in all.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

private fun getMessage(message: MutableState<String>): String {
    return message.value
}

private fun setMessage(message: MutableState<String>, value: String) {
    message.value = value
}

private fun setErrorVisible(isErrorVisible: MutableState<Boolean>, value: Boolean) {
    isErrorVisible.value = value
}

private fun onMessageChange(
    message: MutableState<String>,
    isErrorVisible: MutableState<Boolean>,
    value: String,
) {
    setMessage(message, value)
    // The error is cleared on every change, even when the text is deleted back to empty. It only
    // reappears on the next confirm.
    setErrorVisible(isErrorVisible, false)
}

private fun onConfirmClick(
    model: CellIndicationViewModel,
    contactId: Long,
    hideSheet: () -> Unit,
    message: MutableState<String>,
    isErrorVisible: MutableState<Boolean>,
) {
    // Only the exact empty string is rejected. A whitespace-only message such as "  " passes and
    // is sent as the justification.
    if (getMessage(message).isEmpty()) {
        setErrorVisible(isErrorVisible, true)
    } else {
        // The contactId is passed as cellIndicationId with the fixed status "closed", and the
        // message is read again at this point as the justification.
        model.cellIndicationCloseContact(
            cellIndicationId = contactId,
            indicationStatus = "closed",
            indicationJustification = getMessage(message),
        )
        // hideSheet runs right after cellIndicationCloseContact returns. This function does not
        // check any result from that call before closing the sheet.
        hideSheet()
    }
}
