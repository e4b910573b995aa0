package navigationutils

import androidx.navigation.NavHostController

/** Removes [toRoute] and every entry above [fromRoute] from the back stack; [fromRoute] stays. */
fun NavHostController.clearBackStackBetween(fromRoute: String, toRoute: String) {
    popBackStack(toRoute, inclusive = true)
    popBackStack(fromRoute, inclusive = false)
}
