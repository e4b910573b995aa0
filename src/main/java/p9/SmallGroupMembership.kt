package p9

import br.com.velrerix.domain.model.smallgroup.SmallGroup

/** The user's membership of a small group: approved, or pending until the group approves it. */
data class SmallGroupMembership(
    val resourceUri: String,
    val smallGroup: SmallGroup,
    val isApproved: Boolean,
)
