/*
 * Shows the kids available for checkout, lets the user tick them, and confirms with
 * createCheckout. uiState holds the loaded checkouts, the selection by id and the cards shown on
 * success. Three flows track the first page's load, further pages' loads and the checkout itself.
 * Each flow drives its own loading or result view, and the dialogs sit outside the Column so they
 * can show over all of it.
 */
package br.com.velrerix.presentation.kids.screens.check_out

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Checkbox
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import br.com.velrerix.R
import br.com.velrerix.domain.model.kids.KidCheckout
import br.com.velrerix.presentation.kids.screens.check_in_with_printer.CheckInWithPrinterComposables
import buttons.ActionButton
import buttons.SecondaryActionButton
import dialogs.ErrorIconComposable
import dialogs.LoadingDialog
import dialogs.SuccessIconComposable
import loading.LoadingIndicator
import state.ChangeEmailState
import toolbar.AppTopBar

/** Today's checked-in kids, page by page: the ones selected are checked out on confirm. */
@Composable
fun KidsCheckoutMainScreen(viewModel: KidsCheckoutViewModel, navController: NavHostController) {
    val uiState by viewModel.uiState
    val checkoutListState by viewModel.checkoutListFlow.collectAsState()
    val loadMoreState by viewModel.loadMoreFlow.collectAsState()
    val createCheckoutState by viewModel.createCheckoutFlow.collectAsState()

    Scaffold(
        topBar = { AppTopBar(title = stringResource(R.string.kids_checkout_screen_title), onBackPressed = { navController.popBackStack() }) }
    ) { paddingValues ->
        Column(Modifier.padding(paddingValues).fillMaxSize()) {
            // While the first page loads, only the indicator shows. The list and the confirm
            // button return once the state leaves Loading.
            if (checkoutListState is ChangeEmailState.Loading) {
                LoadingIndicator(stringResource(R.string.kids_checkout_loading_text))
                return@Column
            }
            LazyColumn(
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                item(content = KidsCheckoutComposables.checkoutHeaderLambda)
                // The empty text requires a successful first load, so a failed load shows the
                // error sheet instead of saying there are no kids.
                if (checkoutListState is ChangeEmailState.Success && uiState.checkouts.isEmpty()) {
                    item { Text(stringResource(R.string.kids_checkout_empty_text)) }
                }
                // A checkout missing from selection counts as unticked.
                items(uiState.checkouts) { checkout ->
                    CheckoutItem(checkout, uiState.selection[checkout.id] == true) { viewModel.setCheckoutSelected(checkout.id, it) }
                }
                // Taps made while a page load is running are ignored, so repeated taps cannot
                // request the next page twice at once.
                if (viewModel.canLoadMore()) item {
                    SecondaryActionButton(
                        text = stringResource(R.string.kids_checkout_load_more_label),
                        onClick = { if (loadMoreState !is ChangeEmailState.Loading) viewModel.loadMoreCheckouts() }
                    )
                }
            }
            // Confirm stays enabled no matter what is ticked; any check on the selection is left
            // to createCheckout.
            ActionButton(
                modifier = Modifier.padding(16.dp),
                text = stringResource(R.string.kids_checkout_confirm_label),
                onClick = { viewModel.createCheckout() }
            )
        }

        LoadingDialog(visible = createCheckoutState is ChangeEmailState.Loading, title = stringResource(R.string.kids_checkout_screen_title))
        // Both its button and a dismiss pop the screen. The text lists the cards' names separated
        // by ", ", and an unnamed card adds an empty entry.
        SuccessIconComposable(
            title = stringResource(R.string.kids_checkout_success_title),
            text = uiState.cards.joinToString(", ") { it.name.orEmpty() },
            icon = CheckInWithPrinterComposables.successIconComposable,
            buttons = { TextButton(onClick = { navController.popBackStack() }) { Text(stringResource(android.R.string.ok)) } },
            onDismiss = { navController.popBackStack() },
            isVisible = createCheckoutState is ChangeEmailState.Success
        )
        // Shown, with the error's message as its title, for as long as the checkout state is
        // Error. Its button calls resetCreateCheckoutState.
        ErrorIconComposable(
            title = (createCheckoutState as? ChangeEmailState.Error)?.message.orEmpty(),
            icon = KidsCheckoutComposables.warningIconLambda,
            isVisible = createCheckoutState is ChangeEmailState.Error,
            onButtonClick = { viewModel.resetCreateCheckoutState() },
            buttonText = stringResource(android.R.string.ok)
        )
        // One sheet covers both loads, and retry chooses by what is already loaded. With no
        // checkouts yet, the first page is fetched again; otherwise the next page is.
        ErrorIconComposable(
            title = stringResource(R.string.error_loading_label),
            icon = KidsCheckoutComposables.errorIconLambda,
            isVisible = checkoutListState is ChangeEmailState.Error || loadMoreState is ChangeEmailState.Error,
            onButtonClick = { if (uiState.checkouts.isEmpty()) viewModel.loadCheckoutList() else viewModel.loadMoreCheckouts() },
            buttonText = stringResource(R.string.label_try_again)
        )
    }
}

@Composable
private fun CheckoutItem(checkout: KidCheckout, selected: Boolean, onSelected: (Boolean) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked = selected, onCheckedChange = onSelected)
        Column {
            // A checkout without a child or a classroom shows blank text on that line.
            Text(checkout.child?.fullname.orEmpty(), fontWeight = FontWeight.Bold)
            Text(checkout.classroom?.title.orEmpty())
        }
    }
}
