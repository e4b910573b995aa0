package presentation.kids.navigation

import androidx.navigation.NavController

/**
 * The kids ministry's destinations: each route, the name of the argument it carries, and how to
 * open it. A value handed on with [navigate] (one that a saved state can hold: a Serializable,
 * a Parcelable, a list of them) is put in the new entry's saved state under [argumentKey], where
 * the destination reads it.
 */
sealed class KidsDestinations(val route: String, val argumentName: String = "") {
    val argumentKey get() = argumentName

    /** The route with its argument set to [value], e.g. "kids_detail?kidId=42". */
    fun route(value: Any) = route.replace("{$argumentName}", value.toString())

    fun open(navController: NavController) = navController.navigate(route.substringBefore('?'))

    fun navigate(navController: NavController, value: Any?) {
        open(navController)
        navController.currentBackStackEntry?.savedStateHandle?.set(argumentKey, value)
    }

    data object KidsList : KidsDestinations("kids_list")
    data object KidsDetail : KidsDestinations("kids_detail?kidId={kidId}", "kidId")
    data object KidsGuardians : KidsDestinations("kids_guardians", "kid")
    data object KidsGuardianForm : KidsDestinations("kids_guardian_form?guardianId={guardianId}", "guardianId")
    data object KidsNew : KidsDestinations("kids_new")
    data object KidsReservation : KidsDestinations("kids_reservation")
    data object KidsNewReservation : KidsDestinations("kids_new_reservation")
    data object KidsCheckIn : KidsDestinations("kids_check_in", "kids")
    data object CheckInQrCode : KidsDestinations("kids_check_in_qr_code", "checkIn")
    data object CheckInWithPrinter : KidsDestinations("kids_check_in_with_printer", "printer")
    data object KidsCheckout : KidsDestinations("kids_checkout", "kids")
}

/** The guardians screen under the name the detail's guardians card gives it. */
object KidsScreen {
    val Guardians = KidsDestinations.KidsGuardians
}
