/*
 * Stand-in for the cell part of the church's server, which can't be had here: the leader's cells
 * with their report, material and indication counts, and the people indicated to them, whose status
 * goes from "indicated" to "contact" and then to "concluded" (included in the cell) or "closed" (with
 * the leader's justification). Seeded from stubs/resources/seed/cell.json.
 */
package br.com.velrerix.data.network

import br.com.velrerix.presentation.cell.screens.my_cell.ui.DashboardCellUI
import model.CellIndication

open class CellServer {
    private val seed = Seed.load("cell")
    private val cells = seed.getJSONArray("cells").objects()
    private val indications = seed.getJSONArray("indications").objects().map {
        CellIndication(it.getLong("id"), it.getLong("cellId"), it.getString("name"), it.getString("phone"), it.getString("status"))
    }.toMutableList()
    private val justifications = mutableMapOf<Long, String>()

    open fun dashboard(): List<DashboardCellUI> = cells.map { cell ->
        val id = cell.getLong("id")
        DashboardCellUI(
            id = id,
            name = cell.getString("name"),
            imageUrl = cell.optString("imageUrl", null),
            reportSubtitle = cell.optString("reportSubtitle", null),
            reportCount = cell.optInt("reportCount"),
            materialSubtitle = cell.optString("materialSubtitle", null),
            materialUrl = cell.optString("materialUrl", null),
            hasMaterial = cell.has("materialUrl"),
            indicationSubtitle = cell.optString("indicationSubtitle", null),
            indicationCount = indications.count { it.cellId == id && it.status == INDICATED },
        )
    }

    /** The people indicated and not yet contacted, of one cell or (null) of every cell. */
    fun indications(cellId: Long?) = withStatus(INDICATED, cellId)

    /** The people being contacted, of one cell or (null) of every cell. */
    fun contacts(cellId: Long?) = withStatus(CONTACT, cellId)

    fun startContact(id: Long) = move(id, INDICATED, CONTACT)

    /** Ends a contact as "concluded" (included in the cell) or "closed" (with a justification). */
    fun closeContact(id: Long, status: String, justification: String) {
        require(status == "concluded" || status == "closed") { "Status inválido: $status" }
        move(id, CONTACT, status)
        justifications[id] = justification
    }

    private fun withStatus(status: String, cellId: Long?): List<CellIndication> {
        require(cellId == null || cells.any { it.getLong("id") == cellId }) { "Célula $cellId não encontrada" }
        return indications.filter { it.status == status && (cellId == null || it.cellId == cellId) }
    }

    private fun move(id: Long, from: String, to: String) {
        val index = indications.indexOfFirst { it.id == id }
        check(index >= 0 && indications[index].status == from) { "A indicação $id não está em \"$from\"" }
        indications[index] = indications[index].copy(status = to)
    }

    private companion object {
        const val INDICATED = "indicated"
        const val CONTACT = "contact"
    }
}
