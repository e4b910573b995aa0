package navigation

import presentation.kids.navigation.KidsDestinations

/** The kids destinations under the names the kids screens give them (see [KidsDestinations]). */
object KidsDestination {
    val Reservation = KidsDestinations.KidsReservation
    val CheckIn = KidsDestinations.KidsCheckIn
    val CheckOut = KidsDestinations.KidsCheckout
    val Registration = KidsDestinations.KidsNew
}

object KidsNavigation {
    /** The kid detail's edit: the guardians of that kid. */
    val Detail = KidsDestinations.KidsGuardians
}

object KidsRoute {
    val PrinterCheckIn = KidsDestinations.CheckInWithPrinter
}
