package of

import br.com.velrerix.domain.model.smallgroup.SmallGroup
import p9.SmallGroupMembership

/** The groups of the three tabs as loaded so far, and whether the server holds more of each. */
data class SmallGroupsUiState(
    val availableGroups: List<SmallGroup> = emptyList(),
    val pendingGroups: List<SmallGroupMembership> = emptyList(),
    val approvedGroups: List<SmallGroupMembership> = emptyList(),
    val hasMoreAvailable: Boolean = false,
    val hasMorePending: Boolean = false,
    val hasMoreApproved: Boolean = false,
    val pageLimit: Int = 10,
)
