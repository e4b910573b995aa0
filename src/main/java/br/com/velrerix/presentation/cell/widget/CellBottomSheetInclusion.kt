/*
 * Shows a confirmation modal bottom sheet for joining a cell and passes the user's choice back to
 * the caller and the view model. The outer composable owns the sheet state and a coroutine scope,
 * builds one dismiss action, and hands it to the private content composable. Confirming calls the
 * view model with the given id and then dismisses. Declining or dragging the sheet away only
 * dismisses. Each dismissal first reports false through the visibility callback, then animates the
 * sheet closed, so the caller's flag decides whether the sheet stays shown.
 */
package br.com.velrerix.presentation.cell.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import br.com.velrerix.R
import br.com.velrerix.presentation.cell.screens.cell_indication.CellIndicationViewModel

import kotlinx.coroutines.launch

import typography.bold
import theme.AppTheme
import buttons.ActionButton
import buttons.SecondaryActionButton

/** Modal bottom sheet asking the user to confirm the inclusion in a cell. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CellBottomSheetInclusion(
    modifier: Modifier = Modifier,
    viewModel: CellIndicationViewModel,
    setBottomSheetInclusionVisible: (Boolean) -> Unit,
    id: Long,
) {
    // Skipping the partially expanded state makes the sheet open fully and close straight to
    // hidden, never stopping halfway.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // hide() is a suspending animation, so event callbacks need a scope tied to this composition
    // to launch it.
    val coroutineScope = rememberCoroutineScope()

    // onDismissRequest fires when the user swipes the sheet down or taps the dimmed scrim.
    ModalBottomSheet(
        onDismissRequest = {
            setBottomSheetInclusionVisible(false)
            coroutineScope.launch {
                sheetState.hide()
            }
        },
        modifier = modifier.fillMaxWidth(),
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),
        scrimColor = Color.Black.copy(
            alpha = 0.15f,
        ),
    ) {
        // Same steps as onDismissRequest, shared by both buttons so all three exit paths clear the
        // caller's flag.
        val dismissSheet: () -> Unit = {
            setBottomSheetInclusionVisible(false)
            coroutineScope.launch { sheetState.hide() }
        }
        CellSheetContent(
            viewModel = viewModel,
            hideSheet = dismissSheet,
            id = id,
        )
    }
}

/**
 * Holds no sheet state of its own and reports actions only through the view model and hideSheet.
 */
@Composable
private fun CellSheetContent(
    viewModel: CellIndicationViewModel,
    hideSheet: () -> Unit,
    id: Long,
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // A null contentDescription marks the icon as decorative, so accessibility services skip
        // it.
        Image(
            painter = painterResource(R.drawable.ic_ds_success_outline),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterHorizontally),
        )

        Text(
            text = stringResource(R.string.cell_title_bottom_sheet_inclusion),
            style = bold(AppTheme.typography.title.medium),
            modifier = Modifier.align(Alignment.CenterHorizontally),
        )

        Text(
            text = stringResource(R.string.cell_subtitle_bottom_sheet_inclusion),
            style = AppTheme.typography.body.medium,
            color = AppTheme.colors.onSurfaceVariant,
            textAlign = TextAlign.Center,
            modifier = Modifier.align(
                Alignment.CenterHorizontally
            ),
        )

        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The view model call runs before hideSheet, so the inclusion request for id is issued
            // as the sheet starts closing; "concluded" is passed exactly as written.
            ActionButton(
                onClick = {
                    viewModel.includeMyCell(id, "concluded")
                    hideSheet()
                },
                text = stringResource(R.string.cell_indication_confirm_button_bottom_sheet),
                modifier = Modifier.fillMaxWidth(),
            )

            // Declining makes no view model call and only closes the sheet.
            SecondaryActionButton(
                onClick = hideSheet,
                text = stringResource(R.string.cell_indication_recuse_button_bottom_sheet),
                modifier = Modifier.fillMaxWidth(),
            )

            // Adds bottom space below the buttons on top of the 8.dp gap from spacedBy.
            Spacer(
                modifier = Modifier.height(16.dp),
            )
        }
    }
}
