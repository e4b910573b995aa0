package br.com.velrerix.presentation.cell.screens.my_cell.ui

/** A card of the my cell dashboard: the cell and the state of its reports, material and indications. */
data class DashboardCellUI(
    val id: Long,
    val name: String,
    val imageUrl: String?,
    val reportSubtitle: String?,
    val reportCount: Int,
    val materialSubtitle: String?,
    val materialUrl: String?,
    val hasMaterial: Boolean,
    val indicationSubtitle: String?,
    val indicationCount: Int,
)
