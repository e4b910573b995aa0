/*
 * Builds the new-kid screen as a modal bottom sheet laid over the kid form. One sheet state and
 * one coroutine scope are created here, and the same instances go to both the sheet content and
 * KidFormMainScreen along with the shared view model, so both act on a single sheet.
 */
package br.com.velrerix.presentation.kids.screens.new_

import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import br.com.velrerix.presentation.kids.screens.new_.components.BottomSheetContent

import androidx.compose.foundation.shape.RoundedCornerShape

@Composable
fun KidsNewScreen(
    viewModel: KidsNewViewModel,
    navController: NavHostController,
) {
    // The sheet starts Hidden, so on first composition only the form shows. The remembered state
    // survives recomposition.
    val modalBottomSheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
    )

    // This scope is tied to the screen's composition, so its coroutines are cancelled when the
    // screen leaves it.
    val coroutineScope = rememberCoroutineScope()

    ModalBottomSheetLayout(
        sheetContent = {
            BottomSheetContent(
                viewModel = viewModel,
                modalBottomSheetState = modalBottomSheetState,
                coroutineScope = coroutineScope,
            )
        },
        sheetState = modalBottomSheetState,
        sheetBackgroundColor = MaterialTheme.colors.surface,
        sheetContentColor = MaterialTheme.colors.surface,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
    ) {
        // Only the form beneath the sheet gets the navigation controller. The sheet content does
        // not.
        KidFormMainScreen(
            coroutineScope = coroutineScope,
            modalBottomSheetState = modalBottomSheetState,
            viewModel = viewModel,
            navHostController = navController,
        )
    }
}
