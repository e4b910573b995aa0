/*
 * Renders the kids home screen: a top bar with back handling, then a content area chosen by the
 * load state collected from the view model. In the success state it shows a scrollable column with
 * a row of menu options above the kids list, and both get the same list read from the view model's
 * uiState. Menu clicks go to private handlers. Three of them show a toast instead of navigating
 * when the list is empty, and the fourth always navigates. The view model is touched only to read
 * its two states and, on error, to call reload.
 */
package br.com.velrerix.presentation.kids.screens.home

import android.content.Context
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import br.com.velrerix.AppDrawables
import br.com.velrerix.ResourceStrings
import components.ErrorContent
import components.KidsHomeMenuItem
import components.KidsList
import extensions.showToast
import loading.LoadingIndicator
import model.KidsMenuOption
import navigation.KidsDestination
import state.ChangeEmailState
import toolbar.AppTopBar

@Composable
fun KidsHomeMainScreen(
    navHostController: NavHostController,
    backPressedDispatcher: OnBackPressedDispatcher,
    viewModel: KidsHomeViewModel
) {
    // Collected as Compose state, so each new value emitted by uiEvents recomposes this screen and
    // picks the matching branch below.
    val loadState by viewModel.uiEvents.collectAsState()
    // Read once per composition, not collected
    val uiState = viewModel.uiState.value

    // The Scaffold's padding values are applied to the Column so the content is laid out below the
    // top bar rather than under it.
    Scaffold(
        topBar = {
            AppTopBar(
                title = stringResource(ResourceStrings.kids_toolbar_title),
                onBackPressed = { backPressedDispatcher.onBackPressed() }
            )
        }
    ) { paddingValues ->
        Column(modifier = Modifier.padding(paddingValues)) {
            // Idle draws nothing under the top bar; each other state fills the content area with a
            // single element.
            when (loadState) {
                is ChangeEmailState.Idle -> {}

                is ChangeEmailState.Error -> {
                    // The trailing lambda runs when the user taps retry and asks the view model to
                    // reload; the screen then shows whatever state uiEvents emits next.
                    ErrorContent(
                        stringResource(ResourceStrings.error_loading_label),
                        stringResource(ResourceStrings.label_try_again)
                    ) { viewModel.reload() }
                }

                is ChangeEmailState.Loading -> {
                    LoadingIndicator(stringResource(ResourceStrings.kids_home_loading_text))
                }

                is ChangeEmailState.Success -> {
                    // The kids list and the check setting come from the view model's uiState value, not
                    // from the collected state; a null config hides the check option.
                    KidsHomeScreen(
                        options = uiState.data,
                        navHostController = navHostController,
                        isChecked = uiState.config?.isCheckEnabled ?: false
                    )
                }
            }
        }
    }
}

/**
 * Lays out the success content, where the same options list drives both the menu's empty-list
 * checks and the kids list.
 */
@Composable
private fun KidsHomeScreen(
    modifier: Modifier = Modifier,
    options: List<KidUIModel>,
    navHostController: NavHostController,
    isChecked: Boolean,
) {
    // Remembered so the scroll position survives recompositions; the whole column scrolls, the
    // menu row included.
    val scrollState = rememberScrollState()
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        KidsHomeMenu(
            options = options,
            navHostController = navHostController,
            isChecked = isChecked
        )
        KidsList(
            kids = options,
            navHostController = navHostController
        )
    }
}

/**
 * Builds the action buttons as KidsMenuOption values whose click lambdas capture options, context
 * and the nav controller.
 */
@Composable
fun KidsHomeMenu(
    modifier: Modifier = Modifier,
    options: List<KidUIModel>,
    navHostController: NavHostController,
    isChecked: Boolean
) {
    // Read here because LocalContext can only be read during composition, while the click handlers
    // run later outside it.
    val context = LocalContext.current
    // With isChecked false this is null and listOfNotNull drops it, leaving three items instead of
    // four.
    val checkOption = if (isChecked) {
        KidsMenuOption(
            icon = AppDrawables.ic_circle_check,
            label = stringResource(ResourceStrings.kids_home_option_check),
            onClick = { onReservationClick(options, context, navHostController) }
        )
    } else {
        null
    }
    // Display order is the optional check item first, then new, check-in and check-out.
    val menuItems = listOfNotNull(
        checkOption,
        KidsMenuOption(
            icon = AppDrawables.ic_menu_kids,
            label = stringResource(ResourceStrings.kids_home_option_new),
            onClick = { onNewKidsClick(navHostController) }
        ),
        KidsMenuOption(
            icon = AppDrawables.ic_checkin,
            label = stringResource(ResourceStrings.kids_home_option_check_in),
            onClick = { onCheckInClick(options, context, navHostController) }
        ),
        KidsMenuOption(
            icon = AppDrawables.ic_checkout,
            label = stringResource(ResourceStrings.kids_home_option_check_out),
            onClick = { onCheckoutClick(options, context, navHostController) }
        )
    )

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(PaddingValues(start = 16.dp, top = 16.dp, end = 16.dp)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Every item has weight 1f, so the items split the row width equally: a quarter each with
        // four items, a third each with three.
        menuItems.forEach { option ->
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                KidsHomeMenuItem(
                    label = option.label,
                    icon = option.icon,
                    onClick = { option.onClick() }
                )
            }
        }
    }
}

/**
 * Bound to the check option. An empty list shows a toast and returns before any navigation;
 * otherwise it opens the reservation destination.
 */
private fun onReservationClick(options: List<KidUIModel>, context: Context, navHostController: NavHostController) {
    if (options.isEmpty()) {
        context.showToast(context.getString(ResourceStrings.kids_home_no_kids_for_reservation_message))
        return
    }

    KidsDestination.Reservation.open(navHostController)
}

/**
 * Same empty-list guard as above with its own message; a non-empty list is passed along to the
 * check-in destination.
 */
private fun onCheckInClick(options: List<KidUIModel>, context: Context, navHostController: NavHostController) {
    if (options.isEmpty()) {
        context.showToast(context.getString(ResourceStrings.kids_home_no_kids_for_checkin_message))
        return
    }

    KidsDestination.CheckIn.navigate(navHostController, options)
}

/**
 * Mirrors the check-in handler, but uses the check-out message and the check-out destination.
 */
private fun onCheckoutClick(options: List<KidUIModel>, context: Context, navHostController: NavHostController) {
    if (options.isEmpty()) {
        context.showToast(context.getString(ResourceStrings.kids_home_no_kids_for_checkout_message))
        return
    }

    KidsDestination.CheckOut.navigate(navHostController, options)
}

/**
 * Has no empty-list guard, so registration opens even when no kids are loaded.
 */
private fun onNewKidsClick(navHostController: NavHostController) =
    navHostController.navigate(KidsDestination.Registration.route)
