package of

import p9.SmallGroupMembership

sealed class SmallGroupsUiEvent {
    class AssociateGroup(val basicUserResourceUri: String, val smallGroupResourceUri: String) : SmallGroupsUiEvent()
    class ApplyPageLimit(val pageLimit: Int) : SmallGroupsUiEvent()
    class DisassociateGroup(val membership: SmallGroupMembership) : SmallGroupsUiEvent()
}
