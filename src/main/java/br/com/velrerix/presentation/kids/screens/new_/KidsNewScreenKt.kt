package br.com.velrerix.presentation.kids.screens.new_

import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.unit.dp
import androidx.navigation.p_2

import br.com.velrerix.presentation.kids.screens.new_.components.BottomSheetContent

import t.j_2

@Composable
fun KidsNewScreen(
    viewModel: KidsNewViewModel,
    navHostController: p_2,
) {
    // The sheet starts hidden, and this one state object goes to both the sheet and the form, so
    // either side can open or close it.
    val modalBottomSheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
    )

    // The sheet and the form share one scope tied to this composition, so work started from either
    // ends when the screen leaves.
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
        sheetBackgroundColor = MaterialTheme.colors.n(),
        sheetContentColor = MaterialTheme.colors.n(),
        sheetShape = j_2.e(16.dp, 16.dp),
    ) {
        KidFormMainScreen(
            coroutineScope = coroutineScope,
            modalBottomSheetState = modalBottomSheetState,
            viewModel = viewModel,
            navHostController = navHostController,
        )
    }
}
