package state

import model.CellIndication

/** What the cell indication screen lists: the indications not yet contacted and the contacts under way. */
data class CellIndicationState(
    val indications: List<CellIndication> = emptyList(),
    val contacts: List<CellIndication> = emptyList(),
)
