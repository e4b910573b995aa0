/*
 * Composes the toolbar of the create reservation screen: a back toolbar titled from a string
 * resource, whose back action pops one entry from the nav controller's back stack. The back lambda
 * is kept in a composer slot and rebuilt only when the nav controller instance changes.
 */
package br.com.velrerix.presentation.kids.screens.create_reservation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavHostController

import br.com.velrerix.ResourceStrings

import compose.stringResource

import toolbars.Toolbars

// Toolbar slot for the create reservation screen.
class ToolbarContent(
    val navController: NavHostController,
) : (Composer, Int) -> Unit {
    /**
     * Lets an instance fill a (Composer, Int) slot; it passes both arguments on to renderToolbar.
     */
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        renderToolbar(composer = composer, changed = changed)
    }

    fun renderToolbar(
        composer: Composer,
        changed: Int,
    ) {
        // The toolbar is skipped only when the low two bits of changed equal 2 and composer.skipping
        // holds. For example, changed = 2 may skip, while 3 or 0 always renders.
        if ((changed and 0x3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-543376699, changed, -1, "br.com.velrerix.presentation.kids.screens.create_reservation.CreateKidsReservationMainScreen.<anonymous>.<anonymous> (CreateKidsReservationMainScreen.kt:53)")
            }
            val toolbarTitle =
                stringResource(
                    ResourceStrings.kid_new_reservation_toolbar_title,
                    composer,
                    0,
                )
            composer.startReplaceGroup(-1146368370)
            // changedInstance compares the nav controller by identity, so the same controller
            // object keeps the stored lambda and a new one rebuilds it.
            val navControllerChanged = composer.changedInstance(navController)
            val currentNavController = navController
            var initialBackAction = composer.rememberedValue()
            if (navControllerChanged || initialBackAction == Composer.Empty) {
                // popBackStack returns a Boolean, and the trailing Unit makes the lambda fit the
                // () -> Unit type the toolbar takes.
                initialBackAction = {
                    currentNavController.popBackStack()
                    Unit
                }
                composer.updateRememberedValue(initialBackAction)
            }
            composer.endReplaceGroup()
            Toolbars.backToolbar(toolbarTitle, initialBackAction as () -> Unit, null, composer, 0, 4)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping keeps the toolbar drawn on the last pass, back lambda included.
            composer.skipToGroupEnd()
        }
    }
}
