/*
 * Opens the meeting report list of a cell, passing its id and name as extras.
 */
package br.com.velrerix.presentation.cell.management.report.list

import android.app.Activity
import br.com.velrerix.presentation.cell.management.CellManagementActivity

/** The meeting reports of a cell (stand-in, see CellManagementActivity). */
class ReportCellMeetingActivity : CellManagementActivity() {
    companion object {
        fun start(activity: Activity, id: Long, name: String) =
            activity.open(ReportCellMeetingActivity::class.java, EXTRA_ID to id, EXTRA_NAME to name)

        /**
         * Same extras plus new_report set to true; start leaves that key out rather than sending
         * false.
         */
        fun startNewReport(activity: Activity, id: Long, name: String) =
            activity.open(ReportCellMeetingActivity::class.java, EXTRA_ID to id, EXTRA_NAME to name, EXTRA_NEW_REPORT to true)
    }
}
