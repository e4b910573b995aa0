package br.com.velrerix.presentation.kids.screens.create_reservation

import androidx.compose.runtime.i_2
import androidx.compose.runtime.k_2
import androidx.navigation.p_2

import br.com.velrerix.ResourceStrings

import r0.j_2

import toolbars.Toolbars

// Toolbar slot for the create reservation screen.
class ToolbarContent(
    val navController: p_2,
) : (i_2, Int) -> Unit {
    override fun invoke(
        composer: i_2,
        changed: Int,
    ) {
        renderToolbar(composer = composer, changed = changed)
    }

    fun renderToolbar(
        composer: i_2,
        changed: Int,
    ) {
        // The toolbar is skipped only when the low two bits of changed equal 2 and composer.i()
        // holds. For example, changed = 2 may skip, while 3 or 0 always renders.
        if ((changed and 0x3) != 2 || !composer.i()) {
            if (k_2.H()) {
                k_2.Q(-543376699, changed, -1, "br.com.velrerix.presentation.kids.screens.create_reservation.CreateKidsReservationMainScreen.<anonymous>.<anonymous> (CreateKidsReservationMainScreen.kt:53)")
            }
            val toolbarTitle =
                j_2.d(
                    ResourceStrings.kid_new_reservation_toolbar_title,
                    composer,
                    0,
                )
            composer.U(-1146368370)
            val navControllerChanged = composer.D(navController)
            val currentNavController = navController
            var initialBackAction = composer.B()
            // navController is the only capture, so only a change to it rebuilds the back action.
            if (navControllerChanged || initialBackAction == i_2.a.a()) {
                initialBackAction = {
                    currentNavController.a0()
                    Unit
                }
                composer.r(initialBackAction)
            }
            composer.O()
            Toolbars.backToolbar(toolbarTitle, initialBackAction as () -> Unit, null, composer, 0, 4)
            if (k_2.H()) {
                k_2.P()
            }
        } else {
            composer.K()
        }
    }
}
