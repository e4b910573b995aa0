/*
 * Opens the material detail screen with the material's address and name as extras, which the base
 * activity lists by sorted key.
 */
package br.com.velrerix.presentation.cell.management.material.detail

import android.app.Activity
import br.com.velrerix.presentation.cell.management.CellManagementActivity

/** One material of a cell (stand-in, see CellManagementActivity). */
class MaterialCellDetailActivity : CellManagementActivity() {
    companion object {
        fun start(activity: Activity, materialUrl: String, name: String) =
            activity.open(MaterialCellDetailActivity::class.java, EXTRA_MATERIAL_URL to materialUrl, EXTRA_NAME to name)
    }
}
