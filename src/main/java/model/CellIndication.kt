package model

/** A person indicated to a cell; [status] is "indicated", then "contact", then "concluded" or "closed". */
data class CellIndication(
    val id: Long,
    val cellId: Long,
    val name: String,
    val phone: String,
    val status: String,
)
