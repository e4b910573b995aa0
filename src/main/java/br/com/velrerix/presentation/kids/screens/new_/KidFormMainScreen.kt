/*
 * Shows the kid registration flow: a two-page pager drawn by KidSection and RestrictionsSection,
 * and a ButtonContainer that moves between the pages. Driven by the view model's saveState, it
 * also shows a loading dialog while saving and a result dialog afterwards. The result dialog is
 * built by KidFormMainScreenLambda with twelve values, which line up in order with
 * showFinishRegistrationDialog's parameters. Success leads to a fresh kids list; an error offers a
 * retry that calls save again.
 */
package br.com.velrerix.presentation.kids.screens.new_

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.AlertDialog
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import br.com.velrerix.R
import br.com.velrerix.domain.model.kids.Kid
import br.com.velrerix.presentation.kids.screens.new_.components.ButtonContainer
import br.com.velrerix.presentation.kids.screens.new_.pager_sections.KidSection
import br.com.velrerix.presentation.kids.screens.new_.pager_sections.RestrictionsSection
import dialogs.LoadingDialog
import kotlinx.coroutines.CoroutineScope
import presentation.kids.navigation.KidsDestinations
import state.ChangeEmailState
import toolbar.AppTopBar

/**
 * The registration form: the kid's page and the restrictions page, moved through by the buttons
 * only; then the dialog of the result (the new kid, or the server's error).
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun KidFormMainScreen(
    coroutineScope: CoroutineScope,
    modalBottomSheetState: ModalBottomSheetState,
    viewModel: KidsNewViewModel,
    navHostController: NavHostController,
) {
    // Two pages: 0 is the kid's data and 1 is the restrictions.
    val pagerState = rememberPagerState { 2 }
    val saveState by viewModel.saveState.collectAsState()
    // On page 0 the button row is fully transparent and pushed 48 dp down; on page 1 it shows in
    // its place.
    val firstPage = pagerState.currentPage == 0

    Column(Modifier.fillMaxSize()) {
        AppTopBar(stringResource(R.string.kids_new_title), { navHostController.popBackStack() })
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f).padding(horizontal = 16.dp),
            verticalAlignment = Alignment.Top,
            userScrollEnabled = false,
        ) { page ->
            if (page == 0) {
                KidSection(modalBottomSheetState, coroutineScope, viewModel)
            } else {
                RestrictionsSection(viewModel)
            }
        }
        // currentTab and pagerState give the buttons the current page and let them scroll the
        // pager, since the pager itself ignores swipes.
        ButtonContainer(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            viewModel = viewModel,
            currentTab = pagerState.currentPage,
            buttonContainerAlpha = if (firstPage) 0f else 1f,
            buttonContainerOffsetY = if (firstPage) 48.dp else 0.dp,
            pagerState = pagerState,
            coroutineScope = coroutineScope,
        )
    }

    // Shown only while Loading, so it hides as soon as saving ends either way.
    LoadingDialog(saveState is ChangeEmailState.Loading, stringResource(R.string.kid_form_saving))
    // Copied to a plain local so the Success and Error checks below can smart-cast; a delegated
    // property cannot be smart-cast.
    val result = saveState
    if (result is ChangeEmailState.Success || result is ChangeEmailState.Error) {
        val success = result is ChangeEmailState.Success
        // One lambda serves as the retry slot and, on error, as the confirm action.
        val retry = { viewModel.save() }
        // Idle and Loading draw no result dialog. Dismissing calls dismissResult; confirming opens
        // the kids list on success or saves again on error.
        KidFormMainScreenLambda(
            if (success) KidFormComposables.successIcon else KidFormComposables.errorIcon,
            stringResource(if (success) R.string.kid_form_success_title else R.string.kid_form_error_title),
            if (result is ChangeEmailState.Success) {
                // Success data is cast to Kid so the subtitle can show the kid's full name.
                stringResource(R.string.kid_form_success_subtitle, (result.data as Kid).fullName)
            } else {
                (result as ChangeEmailState.Error).message
            },
            true,
            {},
            "",
            retry,
            stringResource(if (success) R.string.ok else R.string.kid_form_retry),
            { viewModel.dismissResult() },
            if (success) { { openKidsList(navHostController) } } else retry,
            0,
            0,
        ).invoke(currentComposer, 0)
    }
}

/** The kids list, loaded anew, in place of the list and the form on the back stack. */
private fun openKidsList(navHostController: NavHostController) =
    navHostController.navigate(KidsDestinations.KidsList.route) {
        // Pops the existing list entry and everything above it, the form included, before pushing
        // the new list, so going back from it skips the form.
        popUpTo(KidsDestinations.KidsList.route) { inclusive = true }
    }

/**
 * The finish dialog as the lambda of KidFormMainScreen draws it: [content] (the icon) over
 * [title] and [subtitle], and the button [label]. Called with the lambda's composer, so Java can
 * hand on its twelve values.
 */
fun showFinishRegistrationDialog(
    content: @Composable () -> Unit,
    title: String,
    subtitle: String,
    enabled: Boolean,
    onValueChange: (String) -> Unit,
    placeholder: String,
    onRetry: () -> Unit,
    label: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    maxLength: Int,
    minLength: Int,
    composer: Composer,
    changed: Int,
): Any {
    // Holds the dialog as a composable lambda so it can be invoked with the given composer below.
    val dialog: @Composable () -> Unit = {
        // The buttons slot holds it all: the title and text slots place their content by its text's
        // baseline, which would lift the icon above the dialog's top edge.
        AlertDialog(
            onDismissRequest = onDismiss,
            buttons = {
                Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    content()
                    Text(text = title, fontWeight = FontWeight.Bold)
                    Text(text = subtitle)
                    // enabled gates only this button. Tapping it runs onConfirm, and tapping
                    // outside the dialog runs onDismiss.
                    TextButton(onClick = onConfirm, enabled = enabled, modifier = Modifier.align(Alignment.End)) { Text(text = label) }
                }
            },
        )
    }
    // Calling the lambda with composer and changed draws the dialog into the caller's composition
    // rather than a new one.
    @Suppress("UNCHECKED_CAST")
    (dialog as (Composer, Int) -> Unit)(composer, changed)
    // The result is only Unit; callers get nothing else from it.
    return Unit
}
