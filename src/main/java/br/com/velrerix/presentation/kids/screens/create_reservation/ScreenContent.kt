package br.com.velrerix.presentation.kids.screens.create_reservation

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.x0_2
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.lazy.u_2
import androidx.compose.material.l_2
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.f_2
import androidx.compose.runtime.g_2
import androidx.compose.runtime.i_2
import androidx.compose.runtime.j1_2
import androidx.compose.runtime.k_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.c_2
import androidx.compose.ui.node.ComposeUiNode

import androidx.navigation.p_2

import br.com.velrerix.AppDrawables
import br.com.velrerix.ResourceStrings

import buttons.Buttons

import dialogs.Dialogs

import email.ChangeEmailState

import headers.Headers

import kotlinx.coroutines.CoroutineScope

import reservation.KidsReservationUiState

import r0.j_2

// Scaffold body content composable.
class ScreenContent(
    val isSearchErrorVisible: Boolean,
    val onSearchErrorDismissed: (Boolean) -> Unit,
    val isKidSelectionVisible: Boolean,
    val onKidSelectionDismissed: (Boolean) -> Unit,
    val navController: p_2,
    val viewModel: CreateKidsReservationViewModel,
    val onPickerDismissed: (Boolean) -> Unit,
    val isPickerVisible: Boolean,
    val isReservationErrorVisible: Boolean,
    val onReservationErrorDismissed: (Boolean) -> Unit,
    val isSubmitting: Boolean,
    val submitLabelState: j1_2<String>,
    val changeEmailState: ChangeEmailState,
    val context: Context,
    val onReservationCompleted: (Boolean) -> Unit,
    val resultState: ChangeEmailState,
    val searchQueryState: j1_2<String?>,
    val kidNames: List<String>,
    val uiState: KidsReservationUiState,
) : (x0_2, i_2, Int) -> Unit {
    override fun invoke(
        innerPadding: x0_2,
        composer: i_2,
        changed: Int,
    ) {
        renderContent(innerPadding = innerPadding, composer = composer, changed = changed)
    }

    fun renderContent(
        innerPadding: x0_2,
        composer: i_2,
        changed: Int,
    ) {
        // Only the two low bits of changed (mask 6) are checked here; when both are clear, the
        // padding check decides whether 4 or 2 is added. Example: changed = 16 with a false check
        // gives 18, a true check gives 20.
        val scaffoldPadding = changed and 6
        val bodyPadding =
            if (scaffoldPadding == 0) {
                changed or (if (composer.T(innerPadding)) 4 else 2)
            } else {
                changed
            }
        // The body is skipped only when the masked flags equal exactly 18 and composer.i() holds.
        // With 20 from the example above, 20 and 0x13 is 16, so the body always runs.
        if ((bodyPadding and 0x13) == 18 && composer.i()) {
            composer.K()
        } else {
            // The trace start and the trace end at the bottom are both behind k_2.H(), so they
            // stay paired. Drop or move one and the other must go with it.
            if (k_2.H()) {
                k_2.Q(1793961662, bodyPadding, -1, "br.com.velrerix.presentation.kids.screens.create_reservation.CreateKidsReservationMainScreen.<anonymous>.<anonymous> (CreateKidsReservationMainScreen.kt:59)")
            }
            val errorSearchingAvailability =
                j_2.d(
                    ResourceStrings.kids_reservation_error_searching_availability,
                    composer,
                    0,
                )
            val searchErrorVisible = isSearchErrorVisible
            // Each U(...) in this method is closed by a matching O() before the next block starts.
            // The keys differ from block to block, so copying a block needs a new key.
            composer.U(-1146358215)
            val searchErrorDismissedChanged = composer.T(onSearchErrorDismissed)
            val searchErrorDismissedAction = onSearchErrorDismissed
            var searchErrorDismissed = composer.B()
            // The dismiss lambda is rebuilt only when the callback check reports a change or the
            // stored value equals i_2.a.a(). Otherwise the stored lambda is reused, so the sheet
            // gets the same instance on every pass.
            if (searchErrorDismissedChanged || searchErrorDismissed == i_2.a.a()) {
                searchErrorDismissed = { searchErrorDismissedAction(false) }
                composer.r(searchErrorDismissed)
            }
            composer.O()
            ErrorBottomSheet(
                searchErrorVisible,
                searchErrorDismissed as () -> Unit,
                errorSearchingAvailability,
                composer,
                0,
            )
            val kidSelectionVisible = isKidSelectionVisible
            composer.U(-1146351510)
            // navController is part of the check because the lambda captures it. Without it, a new
            // controller would leave the lambda calling the old one.
            val kidSelectionDismissedChanged = composer.T(onKidSelectionDismissed) or composer.D(navController)
            val kidSelectionDismissedAction = onKidSelectionDismissed
            val kidSelectionNavController = navController
            var kidSelectionDismissed = composer.B()
            if (kidSelectionDismissedChanged || kidSelectionDismissed == i_2.a.a()) {
                // The visibility flag is cleared first, then a0() is called on the nav controller.
                // Both happen on every dismiss of this sheet.
                kidSelectionDismissed = {
                    kidSelectionDismissedAction(false)
                    kidSelectionNavController.a0()
                    Unit
                }
                composer.r(kidSelectionDismissed)
            }
            composer.O()
            SelectedKidsBottomSheet(
                kidSelectionVisible,
                kidSelectionDismissed as () -> Unit,
                viewModel.selectedKids().map { it.fullName.orEmpty() },
                composer,
                0,
            )
            composer.U(-1146340196)
            val pickerDismissedChanged = composer.T(onPickerDismissed)
            val pickerDismissedAction = onPickerDismissed
            var pickerDismissed = composer.B()
            if (pickerDismissedChanged || pickerDismissed == i_2.a.a()) {
                pickerDismissed = { pickerDismissedAction(false) }
                composer.r(pickerDismissed)
            }
            composer.O()
            PickerBottomSheet(
                pickerDismissed as () -> Unit,
                isPickerVisible,
                composer,
                0,
            )
            val errorPerformingReservation =
                j_2.d(
                    ResourceStrings.kids_reservation_error_performing_reservation,
                    composer,
                    0,
                )
            val reservationErrorVisible = isReservationErrorVisible
            composer.U(-1146330152)
            val reservationErrorDismissedChanged = composer.T(onReservationErrorDismissed)
            val reservationErrorDismissedAction = onReservationErrorDismissed
            var reservationErrorDismissed = composer.B()
            if (reservationErrorDismissedChanged || reservationErrorDismissed == i_2.a.a()) {
                reservationErrorDismissed = { reservationErrorDismissedAction(false) }
                composer.r(reservationErrorDismissed)
            }
            composer.O()
            ErrorBottomSheet(
                reservationErrorVisible,
                reservationErrorDismissed as () -> Unit,
                errorPerformingReservation,
                composer,
                0,
            )
            val reservationLoading = isSubmitting
            val reservationButtonLabel = submitLabelState.getValue_2()
            composer.U(-1146322257)
            var reservationOnClick = composer.B()
            // This click handler captures nothing, so it is stored once and never rebuilt.
            if (reservationOnClick == i_2.a.a()) {
                reservationOnClick = {}
                composer.r(reservationOnClick)
            }
            composer.O()
            Dialogs.loading(
                reservationLoading,
                reservationButtonLabel,
                reservationOnClick as () -> Unit,
                composer,
                384,
                0,
            )
            composer.U(-1146319000)
            val changeEmailChildState = changeEmailState
            // The check covers every value the effect block captures except submitLabelState. A
            // new context or callback gives a new block instead of one holding stale references.
            val changeEmailChildChanged =
                composer.D(changeEmailState) or composer.D(context) or composer.T(onReservationCompleted) or composer.T(onKidSelectionDismissed) or composer.T(onReservationErrorDismissed)
            val reservationEffectState = changeEmailState
            val reservationEffectSubmitLabelState = submitLabelState
            val reservationEffectContext = context
            val reservationEffectOnCompleted = onReservationCompleted
            val reservationEffectOnKidSelectionDismissed = onKidSelectionDismissed
            val reservationEffectOnErrorDismissed = onReservationErrorDismissed
            var changeEmailChildCollector = composer.B()
            if (changeEmailChildChanged || changeEmailChildCollector == i_2.a.a()) {
                changeEmailChildCollector =
                    reservationEffect(
                        changeEmailState = reservationEffectState,
                        submitLabelState = reservationEffectSubmitLabelState,
                        context = reservationEffectContext,
                        onReservationCompleted = reservationEffectOnCompleted,
                        onKidSelectionDismissed = reservationEffectOnKidSelectionDismissed,
                        onReservationErrorDismissed = reservationEffectOnErrorDismissed,
                    )
                composer.r(changeEmailChildCollector)
            }
            composer.O()
            // The first argument is changeEmailState itself, so a different state object is passed
            // as a new key here.
            EffectsKt.f(changeEmailChildState, changeEmailChildCollector as suspend CoroutineScope.() -> Unit, composer, 0)
            composer.U(-1146293519)
            val navigationChildState = resultState
            // The check must list every captured value. Adding a capture without adding it here
            // would keep a block built with the old value.
            val navigationChildChanged =
                composer.D(resultState) or composer.T(onReservationCompleted) or composer.D(context) or composer.D(viewModel) or composer.T(onPickerDismissed) or composer.T(onSearchErrorDismissed)
            val navigationEffectState = resultState
            val navigationOnCompleted = onReservationCompleted
            val navigationEffectSubmitLabelState = submitLabelState
            val navigationEffectContext = context
            val navigationEffectViewModel = viewModel
            val navigationEffectOnPickerDismissed = onPickerDismissed
            val navigationEffectOnSearchErrorDismissed = onSearchErrorDismissed
            var navigationChildCollector = composer.B()
            if (navigationChildChanged || navigationChildCollector == i_2.a.a()) {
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
                composer.r(navigationChildCollector)
            }
            composer.O()
            // This effect is keyed on resultState, separate from the one above, so each follows
            // its own state object.
            EffectsKt.f(navigationChildState, navigationChildCollector as suspend CoroutineScope.() -> Unit, composer, 0)
            val modifier = androidx.compose.ui.i_2.D
            val bodyModifier = PaddingKt.h(modifier, innerPadding)
            val currentResultState = resultState
            val currentSearchQueryState = searchQueryState
            val knownKidNames = kidNames
            val currentKidViewModel = viewModel
            val currentUiState = uiState
            val bodyAlignment = c_2.a
            val bodyLayoutMeasurePolicy = BoxKt.h(bodyAlignment.o(), false)
            val bodyCurrentCompositeKeyHash = g_2.a(composer, 0)
            val bodyLocalMap = composer.p()
            val materializedModifier = ComposedModifierKt.e(composer, bodyModifier)
            val applier = composer.j()
            // When the applier is not an f_2, g_2.c() is called before the node is set up. The
            // same check guards each of the three layout nodes here.
            if (applier !is f_2) {
                g_2.c()
            }
            composer.H()
            if (composer.f()) {
                composer.n(ComposeUiNode.N.a())
            } else {
                composer.q()
            }
            val lexicalCompositeBodyUpdater = Updater.a(composer)
            Updater.c(lexicalCompositeBodyUpdater, bodyLayoutMeasurePolicy, ComposeUiNode.N.c())
            Updater.c(lexicalCompositeBodyUpdater, bodyLocalMap, ComposeUiNode.N.e())
            val setCompositeKeyBodyHash = ComposeUiNode.N.b()
            // The key hash is written only on the f() path or when the stored hash differs from
            // the current one, so an unchanged hash causes no write.
            if (lexicalCompositeBodyUpdater.f() || lexicalCompositeBodyUpdater.B() != bodyCurrentCompositeKeyHash) {
                lexicalCompositeBodyUpdater.r(bodyCurrentCompositeKeyHash)
                lexicalCompositeBodyUpdater.s(bodyCurrentCompositeKeyHash, setCompositeKeyBodyHash)
            }
            Updater.c(lexicalCompositeBodyUpdater, materializedModifier, ComposeUiNode.N.d())
            val boxScope = BoxScopeInstance.a
            val bodyColumnMeasurePolicy =
                androidx.compose.foundation.layout.k_2.a(
                    Arrangement.a.h(),
                    bodyAlignment.k(),
                    composer,
                    0,
                )
            val columnCurrentCompositeKeyHash = g_2.a(composer, 0)
            val columnLocalMap = composer.p()
            val columnMaterializedModifier = ComposedModifierKt.e(composer, modifier)
            val columnApplier = composer.j()
            if (columnApplier !is f_2) {
                g_2.c()
            }
            composer.H()
            if (composer.f()) {
                composer.n(ComposeUiNode.N.a())
            } else {
                composer.q()
            }
            val lexicalCompositeColumnUpdater = Updater.a(composer)
            Updater.c(lexicalCompositeColumnUpdater, bodyColumnMeasurePolicy, ComposeUiNode.N.c())
            Updater.c(lexicalCompositeColumnUpdater, columnLocalMap, ComposeUiNode.N.e())
            val setCompositeKeyColumnHash = ComposeUiNode.N.b()
            if (lexicalCompositeColumnUpdater.f() || lexicalCompositeColumnUpdater.B() != columnCurrentCompositeKeyHash) {
                lexicalCompositeColumnUpdater.r(columnCurrentCompositeKeyHash)
                lexicalCompositeColumnUpdater.s(columnCurrentCompositeKeyHash, setCompositeKeyColumnHash)
            }
            Updater.c(lexicalCompositeColumnUpdater, columnMaterializedModifier, ComposeUiNode.N.d())
            val columnScopeInstance = androidx.compose.foundation.layout.n_2.a
            val textModifier =
                PaddingKt.m(
                    modifier,
                    y0.i_2.g(16f),
                    y0.i_2.g(16f),
                    y0.i_2.g(16f),
                    0.0f,
                    8,
                    null,
                )
            Headers.iconTitle(
                textModifier,
                AppDrawables.ic_menu_diary,
                0.0f,
                0L,
                j_2.d(ResourceStrings.kid_new_reservation_first_title, composer, 0) + " ",
                j_2.d(ResourceStrings.kid_new_reservation_second_title, composer, 0),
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
                PaddingKt.k(
                    modifier,
                    y0.i_2.g(16f),
                    0.0f,
                    2,
                    null,
                )
            l_2.a(
                cardModifier,
                null,
                0L,
                0L,
                null,
                0.0f,
                androidx.compose.runtime.internal.b_2.e(
                    -566417571,
                    true,
                    KidsCardContent(currentSearchQueryState, knownKidNames, currentKidViewModel),
                    composer,
                    54,
                ),
                composer,
                1572870,
                62,
            )
            composer.U(79070217)
            // The list and the reserve button appear only once resultState is loaded. Before that,
            // only the header and the kids card are shown.
            if (currentResultState.isLoaded()) {
                // The U(79070217) above is closed by the O() after this if, whatever the branch.
                // The u() at the end of the branch closes only the list column opened inside it.
                val listColumnModifier = SizeKt.d(modifier, 0.0f, 1, null)
                val listColumnMeasurePolicy =
                    androidx.compose.foundation.layout.k_2.a(
                        Arrangement.a.e(),
                        bodyAlignment.k(),
                        composer,
                        6,
                    )
                val listColumnCompositeKeyHash = g_2.a(composer, 0)
                val listColumnLocalMap = composer.p()
                val listColumnMaterializedModifier = ComposedModifierKt.e(composer, listColumnModifier)
                val listColumnApplier = composer.j()
                if (listColumnApplier !is f_2) {
                    g_2.c()
                }
                composer.H()
                if (composer.f()) {
                    composer.n(ComposeUiNode.N.a())
                } else {
                    composer.q()
                }
                val lexicalCompositeListUpdater = Updater.a(composer)
                Updater.c(lexicalCompositeListUpdater, listColumnMeasurePolicy, ComposeUiNode.N.c())
                Updater.c(lexicalCompositeListUpdater, listColumnLocalMap, ComposeUiNode.N.e())
                val setCompositeKeyListHash = ComposeUiNode.N.b()
                if (lexicalCompositeListUpdater.f() || lexicalCompositeListUpdater.B() != listColumnCompositeKeyHash) {
                    lexicalCompositeListUpdater.r(listColumnCompositeKeyHash)
                    lexicalCompositeListUpdater.s(listColumnCompositeKeyHash, setCompositeKeyListHash)
                }
                Updater.c(lexicalCompositeListUpdater, listColumnMaterializedModifier, ComposeUiNode.N.d())
                val listModifier = androidx.compose.foundation.layout.l_2.a(columnScopeInstance, modifier, 1.0f, false, 2, null)
                val listArrangement = Arrangement.a.o(y0.i_2.g(8f))
                val listPadding = PaddingKt.a(y0.i_2.g(16f))
                composer.U(-826268365)
                val itemsUiState = currentUiState
                // itemsUiState and the view model are both captured by the list content, so a
                // change to either rebuilds it. A stale lambda would keep showing the old items.
                val listContentChanged = composer.D(itemsUiState) or composer.D(currentKidViewModel)
                val itemsViewModel = currentKidViewModel
                var listContent = composer.B()
                if (listContentChanged || listContent == i_2.a.a()) {
                    listContent = { lazyListScope: u_2 ->
                        val items = itemsUiState.items
                        // Default content type of list items.
                        val contentType: (Any?) -> Any? = { null }
                        lazyListScope.c(
                            items.size,
                            null,
                            { index: Int -> contentType(items[index]) },
                            androidx.compose.runtime.internal.b_2.c(
                                -632812321,
                                true,
                                ReservationItemsContent(items, itemsUiState, itemsViewModel),
                            ),
                        )
                    }
                    composer.r(listContent)
                }
                composer.O()
                LazyDslKt.b(
                    listModifier,
                    null,
                    listPadding,
                    false,
                    listArrangement,
                    null,
                    null,
                    false,
                    listContent as (u_2) -> Unit,
                    composer,
                    24960,
                    234,
                )
                val buttonModifier =
                    PaddingKt.m(
                        modifier,
                        y0.i_2.g(16f),
                        0.0f,
                        y0.i_2.g(16f),
                        y0.i_2.g(16f),
                        2,
                        null,
                    )
                val buttonLabel =
                    j_2.d(
                        ResourceStrings.label_reservation,
                        composer,
                        0,
                    )
                composer.U(-826190104)
                val reserveClickChanged =
                    composer.D(currentKidViewModel)
                var reserveClick = composer.B()
                if (reserveClickChanged || reserveClick == i_2.a.a()) {
                    // This rebuilds only when the view model changes. The click always goes to the
                    // view model of the current pass.
                    reserveClick = { currentKidViewModel.createReservation() }
                    composer.r(reserveClick)
                }
                composer.O()
                // The button is enabled only when at least one selectionMap value is true and
                // selectedItems is not empty. An empty map gives false from any, which disables
                // it.
                val reservationButtonEnabled =
                    currentUiState.selectionMap.values.any { it } &&
                        currentUiState.selectedItems.isNotEmpty()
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
                // This closes the list column. It must stay inside the if, because its node is
                // opened only when the result is loaded.
                composer.u()
            }
            composer.O()
            // The first u() closes the column and the second closes the box, in reverse of the
            // order they were opened. Swapping these or adding a node without its own close
            // unbalances the tree.
            composer.u()
            composer.u()
            if (k_2.H()) {
                k_2.P()
            }
        }
    }
}
