package reservation

import br.com.velrerix.domain.model.kids.Classroom
import br.com.velrerix.domain.model.kids.ReservationAvailability

/** The create reservation screen: the kids found for the date, which are selected (by kid id) and the classroom chosen for each. */
data class KidsReservationUiState(
    val items: List<ReservationAvailability> = emptyList(),
    val selectionMap: Map<Int, Boolean> = emptyMap(),
    val selectedItems: Map<Int, Classroom> = emptyMap(),
)
