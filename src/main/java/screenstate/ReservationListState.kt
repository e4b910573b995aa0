package screenstate

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import br.com.velrerix.domain.model.kids.KidReservation

/** The reservations the list shows, in a snapshot list: removing from it redraws the list. */
data class ReservationListState(val reservations: SnapshotStateList<KidReservation> = mutableStateListOf()) {
    fun withReservations(reservations: SnapshotStateList<KidReservation>) = copy(reservations = reservations)
}
