/*
 * Opens the cell material list with the cell id, its name and its material address as extras; the
 * base activity lists them by sorted key.
 */
package br.com.velrerix.presentation.cell.management.material.list

import android.app.Activity
import br.com.velrerix.presentation.cell.management.CellManagementActivity

/** The material of a cell (stand-in, see CellManagementActivity). */
class MaterialCellActivity : CellManagementActivity() {
    companion object {
        fun start(activity: Activity, id: Long, name: String, materialUrl: String) =
            activity.open(MaterialCellActivity::class.java, EXTRA_ID to id, EXTRA_NAME to name, EXTRA_MATERIAL_URL to materialUrl)
    }
}
