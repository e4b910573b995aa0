/*
 * Composes the body of the kids reservation screen inside the scaffold's inner padding. It draws
 * two error sheets, a selected-kids sheet, a picker sheet and a loading dialog, then a header and
 * a kids card. Once resultState reports loaded, it adds a lazy list of reservation items and a
 * reserve button. Sheets show from constructor flags, and each dismiss lambda hands false back
 * through its callback, so the caller holds visibility. Two LaunchedEffect blocks, keyed on
 * reservationState and resultState, run what reservationEffect and navigationEffect build from the
 * shared callbacks, submitLabelState and context. Lambdas passed down are kept in composer slots
 * and rebuilt only when a value checked for them reports a change.
 */
package br.com.velrerix.presentation.kids.screens.create_reservation

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Card
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

import androidx.navigation.NavHostController

import br.com.velrerix.AppDrawables
import br.com.velrerix.ResourceStrings

import buttons.Buttons

import compose.runComposable
import compose.stringResource

import dialogs.Dialogs

import state.ChangeEmailState

import headers.Headers

import kotlinx.coroutines.CoroutineScope

import reservation.KidsReservationUiState


// Scaffold body content composable.
class ScreenContent(
    val isSearchErrorVisible: Boolean,
    val onSearchErrorDismissed: (Boolean) -> Unit,
    val isKidSelectionVisible: Boolean,
    val onKidSelectionDismissed: (Boolean) -> Unit,
    val navController: NavHostController,
    val viewModel: CreateKidsReservationViewModel,
    val onPickerDismissed: (Boolean) -> Unit,
    val isPickerVisible: Boolean,
    val isReservationErrorVisible: Boolean,
    val onReservationErrorDismissed: (Boolean) -> Unit,
    val isSubmitting: Boolean,
    val submitLabelState: MutableState<String>,
    val reservationState: ChangeEmailState,
    val context: Context,
    val onReservationCompleted: (Boolean) -> Unit,
    val resultState: ChangeEmailState,
    val searchQueryState: MutableState<String?>,
    val kidNames: List<String>,
    val uiState: KidsReservationUiState,
) : (PaddingValues, Composer, Int) -> Unit {
    /**
     * Lets an instance stand wherever a (PaddingValues, Composer, Int) content function is
     * expected, such as a scaffold body slot; it passes all three arguments on to renderContent
     * unchanged.
     */
    override fun invoke(
        innerPadding: PaddingValues,
        composer: Composer,
        changed: Int,
    ) {
        renderContent(innerPadding = innerPadding, composer = composer, changed = changed)
    }

    /**
     * Runs top to bottom in a fixed order that must be kept. The composer matches groups and
     * remembered values by their position, so adding, removing or reordering any remembered block
     * or composable call shifts every slot after it. In changed, innerPadding is the only
     * parameter given flag bits here.
     */
    fun renderContent(
        innerPadding: PaddingValues,
        composer: Composer,
        changed: Int,
    ) {
        // Bits 2 and 4 hold what the caller already knows about innerPadding; a result of 0 means
        // nothing is known, so the composer itself is asked whether the padding differs from the
        // last pass.
        val paddingChangedBits = changed and 6
        val dirty =
            if (paddingChangedBits == 0) {
                // 4 marks the padding as changed and 2 as unchanged; for example changed = 16
                // gives dirty = 18 when the padding is the same and 20 when it differs.
                changed or (if (composer.changed(innerPadding)) 4 else 2)
            } else {
                // When the caller already set bit 2 or 4, that answer is kept and innerPadding is
                // not compared a second time.
                changed
            }
        // The body is skipped only when the masked flags equal exactly 18 and composer.skipping holds.
        // With 20 from the example above, 20 and 0x13 is 16, so the body always runs.
        if ((dirty and 0x13) == 18 && composer.skipping) {
            // Skipping keeps everything composed on the last pass, sheets, dialog, running effects
            // and body alike, and moves the composer past the rest of this group.
            composer.skipToGroupEnd()
        } else {
            // The trace start and the trace end at the bottom are both behind isTraceInProgress(), so they
            // stay paired. Drop or move one and the other must go with it.
            if (isTraceInProgress()) {
                traceEventStart(1793961662, dirty, -1, "br.com.velrerix.presentation.kids.screens.create_reservation.CreateKidsReservationMainScreen.<anonymous>.<anonymous> (CreateKidsReservationMainScreen.kt:59)")
            }
            val errorSearchingAvailability =
                stringResource(
                    ResourceStrings.kids_reservation_error_searching_availability,
                    composer,
                    0,
                )
            val searchErrorVisible = isSearchErrorVisible
            // Each startReplaceGroup(...) here is closed by a matching endReplaceGroup() before the next block starts.
            // The keys differ from block to block, so copying a block needs a new key.
            composer.startReplaceGroup(-1146358215)
            // composer.changed compares the callback with the value stored at this slot on the
            // last pass and stores the new one, so each check must be made exactly once per pass
            // and in the same order.
            val searchErrorDismissedChanged = composer.changed(onSearchErrorDismissed)
            val searchErrorDismissedAction = onSearchErrorDismissed
            // Gives back the lambda stored here on the last pass, or Composer.Empty on the first
            // pass, which forces it to be built.
            var searchErrorDismissed = composer.rememberedValue()
            // The dismiss lambda is rebuilt only when the callback check reports a change or the
            // stored value equals Composer.Empty. Otherwise the stored lambda is reused, so the sheet
            // gets the same instance on every pass.
            if (searchErrorDismissedChanged || searchErrorDismissed == Composer.Empty) {
                searchErrorDismissed = { searchErrorDismissedAction(false) }
                composer.updateRememberedValue(searchErrorDismissed)
            }
            composer.endReplaceGroup()
            // The sheet reads isSearchErrorVisible straight from the constructor; the dismiss
            // lambda only calls back with false, so the sheet stays open until the caller passes a
            // new flag on a later pass.
            ErrorBottomSheet(
                searchErrorVisible,
                searchErrorDismissed as () -> Unit,
                errorSearchingAvailability,
                composer,
                0,
            )
            val kidSelectionVisible = isKidSelectionVisible
            composer.startReplaceGroup(-1146351510)
            // The lambda below captures both the callback and the nav controller, so both are
            // checked; they are joined with or rather than ||, so the second check runs even when
            // the first is true and the slots stay aligned.
            val kidSelectionDismissedChanged = composer.changed(onKidSelectionDismissed) or composer.changedInstance(navController)
            val kidSelectionDismissedAction = onKidSelectionDismissed
            val kidSelectionNavController = navController
            var kidSelectionDismissed = composer.rememberedValue()
            if (kidSelectionDismissedChanged || kidSelectionDismissed == Composer.Empty) {
                // The visibility flag is cleared first, then popBackStack() is called on the nav controller.
                // Both happen on every dismiss of this sheet.
                kidSelectionDismissed = {
                    kidSelectionDismissedAction(false)
                    kidSelectionNavController.popBackStack()
                    Unit
                }
                composer.updateRememberedValue(kidSelectionDismissed)
            }
            composer.endReplaceGroup()
            // The names are rebuilt from viewModel.selectedKids() on every pass that is not
            // skipped, one entry per selected kid, with a null fullName passed as an empty string.
            SelectedKidsBottomSheet(
                kidSelectionVisible,
                kidSelectionDismissed as () -> Unit,
                viewModel.selectedKids().map { it.fullName.orEmpty() },
                composer,
                0,
            )
            composer.startReplaceGroup(-1146340196)
            // Only the picker callback is captured, so it is the only value checked before the
            // stored lambda is reused.
            val pickerDismissedChanged = composer.changed(onPickerDismissed)
            val pickerDismissedAction = onPickerDismissed
            var pickerDismissed = composer.rememberedValue()
            if (pickerDismissedChanged || pickerDismissed == Composer.Empty) {
                pickerDismissed = { pickerDismissedAction(false) }
                composer.updateRememberedValue(pickerDismissed)
            }
            composer.endReplaceGroup()
            // This sheet takes the dismiss lambda first and the visibility flag second, the
            // reverse of the error sheets.
            PickerBottomSheet(
                pickerDismissed as () -> Unit,
                isPickerVisible,
                composer,
                0,
            )
            val errorPerformingReservation =
                stringResource(
                    ResourceStrings.kids_reservation_error_performing_reservation,
                    composer,
                    0,
                )
            val reservationErrorVisible = isReservationErrorVisible
            composer.startReplaceGroup(-1146330152)
            // Same slot pattern as the search error sheet, with its own key, callback and stored
            // lambda, so the two error sheets never share a dismiss action.
            val reservationErrorDismissedChanged = composer.changed(onReservationErrorDismissed)
            val reservationErrorDismissedAction = onReservationErrorDismissed
            var reservationErrorDismissed = composer.rememberedValue()
            if (reservationErrorDismissedChanged || reservationErrorDismissed == Composer.Empty) {
                reservationErrorDismissed = { reservationErrorDismissedAction(false) }
                composer.updateRememberedValue(reservationErrorDismissed)
            }
            composer.endReplaceGroup()
            // Both error sheets are composed on every pass that runs, each driven only by its own
            // flag and text.
            ErrorBottomSheet(
                reservationErrorVisible,
                reservationErrorDismissed as () -> Unit,
                errorPerformingReservation,
                composer,
                0,
            )
            val reservationLoading = isSubmitting
            // Reading submitLabelState.value during composition means a value written to that
            // state later brings a new pass with the updated dialog text.
            val loadingText = submitLabelState.value
            composer.startReplaceGroup(-1146322257)
            var loadingDismiss = composer.rememberedValue()
            // The loading dialog's dismiss lambda captures nothing and does nothing, so it is
            // built once and never checked for change; the dialog's visibility follows
            // isSubmitting alone.
            if (loadingDismiss == Composer.Empty) {
                loadingDismiss = {}
                composer.updateRememberedValue(loadingDismiss)
            }
            composer.endReplaceGroup()
            Dialogs.loading(
                reservationLoading,
                loadingText,
                loadingDismiss as () -> Unit,
                composer,
                384,
                0,
            )
            composer.startReplaceGroup(-1146319000)
            val reservationChildState = reservationState
            // Five values are checked with or, so every check runs on each pass; if any reports a
            // change, reservationEffect is called again and its result replaces the stored block.
            val reservationChildChanged =
                composer.changedInstance(reservationState) or composer.changedInstance(context) or composer.changed(onReservationCompleted) or composer.changed(onKidSelectionDismissed) or composer.changed(onReservationErrorDismissed)
            val reservationEffectState = reservationState
            val reservationEffectSubmitLabelState = submitLabelState
            val reservationEffectContext = context
            val reservationEffectOnCompleted = onReservationCompleted
            val reservationEffectOnKidSelectionDismissed = onKidSelectionDismissed
            val reservationEffectOnErrorDismissed = onReservationErrorDismissed
            var reservationChildCollector = composer.rememberedValue()
            if (reservationChildChanged || reservationChildCollector == Composer.Empty) {
                // The value reservationEffect returns is stored here and later handed to
                // LaunchedEffect as its block.
                reservationChildCollector =
                    reservationEffect(
                        reservationState = reservationEffectState,
                        submitLabelState = reservationEffectSubmitLabelState,
                        context = reservationEffectContext,
                        onReservationCompleted = reservationEffectOnCompleted,
                        onKidSelectionDismissed = reservationEffectOnKidSelectionDismissed,
                        onReservationErrorDismissed = reservationEffectOnErrorDismissed,
                    )
                composer.updateRememberedValue(reservationChildCollector)
            }
            composer.endReplaceGroup()
            // The first argument is reservationState itself, so a different state object is passed
            // as a new key here.
            composer.runComposable { LaunchedEffect(reservationChildState, reservationChildCollector as suspend CoroutineScope.() -> Unit) }
            composer.startReplaceGroup(-1146293519)
            val navigationChildState = resultState
            // Six values are checked here, joined with or so each check runs on every pass; a
            // change in any of them calls navigationEffect again.
            val navigationChildChanged =
                composer.changedInstance(resultState) or composer.changed(onReservationCompleted) or composer.changedInstance(context) or composer.changedInstance(viewModel) or composer.changed(onPickerDismissed) or composer.changed(onSearchErrorDismissed)
            val navigationEffectState = resultState
            val navigationOnCompleted = onReservationCompleted
            val navigationEffectSubmitLabelState = submitLabelState
            val navigationEffectContext = context
            val navigationEffectViewModel = viewModel
            val navigationEffectOnPickerDismissed = onPickerDismissed
            val navigationEffectOnSearchErrorDismissed = onSearchErrorDismissed
            var navigationChildCollector = composer.rememberedValue()
            if (navigationChildChanged || navigationChildCollector == Composer.Empty) {
                navigationChildCollector =
                    navigationEffect(
                        resultState = navigationEffectState,
                        onReservationCompleted = navigationOnCompleted,
                        submitLabelState = navigationEffectSubmitLabelState,
                        context = navigationEffectContext,
                        viewModel = navigationEffectViewModel,
                        onPickerDismissed = navigationEffectOnPickerDismissed,
                        onSearchErrorDismissed = navigationEffectOnSearchErrorDismissed,
                    )
                composer.updateRememberedValue(navigationChildCollector)
            }
            composer.endReplaceGroup()
            // As with the reservation effect above, LaunchedEffect restarts only when its key
            // changes. A block rebuilt for a new callback, context or viewModel while resultState
            // stays the same object is not run, and the coroutine already running keeps the values
            // it captured.
            composer.runComposable { LaunchedEffect(navigationChildState, navigationChildCollector as suspend CoroutineScope.() -> Unit) }
            // The empty Modifier is reused as the base for the body, header, card, list and button
            // modifiers below.
            val modifier = Modifier
            val bodyModifier = modifier.padding(innerPadding)
            val currentResultState = resultState
            val currentSearchQueryState = searchQueryState
            val knownKidNames = kidNames
            val currentKidViewModel = viewModel
            val currentUiState = uiState
            val bodyAlignment = Alignment
            // The body: a box that holds a column with the header, the kids card and, once the
            // result is loaded, the list and the reserve button.
            composer.runComposable {
            // Only the outer box takes innerPadding, so the content inside is inset by the
            // scaffold's padding once rather than per child.
            Box(bodyModifier, bodyAlignment.TopStart) {
            Column(modifier, Arrangement.Top, bodyAlignment.Start) {
            val textModifier =
                modifier.padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 16.dp,
                )
            // The first title part is passed with a trailing space appended and the second as it
            // is; both are read from string resources on each pass that runs.
            Headers.iconTitle(
                textModifier,
                AppDrawables.ic_menu_diary,
                0.0f,
                0L,
                stringResource(ResourceStrings.kid_new_reservation_first_title, composer, 0) + " ",
                stringResource(ResourceStrings.kid_new_reservation_second_title, composer, 0),
                0L,
                0L,
                null,
                null,
                0L,
                0L,
                0.0f,
                composer,
                6,
                0,
                8140,
            )
            val cardModifier =
                modifier.padding(
                    horizontal = 16.dp,
                )
            // A new KidsCardContent is built on every pass that runs, holding the search query
            // state, the kid names and the view model for the card's content.
            Card(
                cardModifier,
                content = KidsCardContent(currentSearchQueryState, knownKidNames, currentKidViewModel),
            )
            composer.startReplaceGroup(79070217)
            // While resultState is not loaded, only the header and card are composed, and the
            // list, the button and their remembered slots are left out entirely.
            if (currentResultState.isLoaded()) {
                // The startReplaceGroup(79070217) above is closed by the endReplaceGroup() after
                // this if, whatever the branch.
                val listColumnModifier = Modifier.fillMaxSize()
                Column(listColumnModifier, Arrangement.SpaceBetween, bodyAlignment.Start) {
                // weight(1f) gives the list all the height the button does not use, so the button
                // ends up at the bottom of the full-size column.
                val listModifier = modifier.weight(1.0f)
                val listArrangement = Arrangement.spacedBy(8.dp)
                val listPadding = PaddingValues(16.dp)
                composer.startReplaceGroup(-826268365)
                val itemsUiState = currentUiState
                // The list content captures the ui state and the view model, so a new instance of
                // either builds a new content lambda for the LazyColumn.
                val listContentChanged = composer.changedInstance(itemsUiState) or composer.changedInstance(currentKidViewModel)
                val itemsViewModel = currentKidViewModel
                var listContent = composer.rememberedValue()
                if (listContentChanged || listContent == Composer.Empty) {
                    // The key argument is null, so rows are identified by position, and every
                    // row's content type is null; with three items, indexes 0 to 2 are handed to
                    // ReservationItemsContent as they are composed.
                    listContent = { lazyListScope: LazyListScope ->
                        val items = itemsUiState.items
                        // Default content type of list items.
                        val contentType: (Any?) -> Any? = { null }
                        lazyListScope.items(
                            items.size,
                            null,
                            { index: Int -> contentType(items[index]) },
                            ReservationItemsContent(items, itemsUiState, itemsViewModel),
                        )
                    }
                    composer.updateRememberedValue(listContent)
                }
                composer.endReplaceGroup()
                LazyColumn(
                    listModifier,
                    contentPadding = listPadding,
                    verticalArrangement = listArrangement,
                    content = listContent as (LazyListScope) -> Unit,
                )
                val buttonModifier =
                    modifier.padding(
                        start = 16.dp,
                        end = 16.dp,
                        bottom = 16.dp,
                    )
                val buttonLabel =
                    stringResource(
                        ResourceStrings.label_reservation,
                        composer,
                        0,
                    )
                composer.startReplaceGroup(-826190104)
                // The click lambda captures only the view model, so a new view model instance is
                // the only thing that rebuilds it.
                val reserveClickChanged =
                    composer.changedInstance(currentKidViewModel)
                var reserveClick = composer.rememberedValue()
                if (reserveClickChanged || reserveClick == Composer.Empty) {
                    reserveClick = { currentKidViewModel.createReservation() }
                    composer.updateRememberedValue(reserveClick)
                }
                composer.endReplaceGroup()
                // Enabled only when some selectionMap value is true and selectedItems has an
                // entry. A map holding only false values keeps the button disabled even when
                // selectedItems is not empty, and an empty map always does.
                val reservationButtonEnabled =
                    currentUiState.selectionMap.values.any { it } &&
                        currentUiState.selectedItems.isNotEmpty()
                // The button is composed whether enabled or not, so its remembered click slot
                // keeps its place between passes.
                Buttons.primary(
                    buttonModifier,
                    buttonLabel,
                    reserveClick as () -> Unit,
                    0L,
                    0.0f,
                    0.0f,
                    null,
                    false,
                    reservationButtonEnabled,
                    0L,
                    composer,
                    6,
                    760,
                )
                // This closes the list column. It must stay inside the if, because the column is
                // drawn only when the result is loaded.
                }
            }
            composer.endReplaceGroup()
            // The first brace closes the column and the second the box, in reverse of the order
            // they were opened; the third ends the body's content.
            }
            }
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
