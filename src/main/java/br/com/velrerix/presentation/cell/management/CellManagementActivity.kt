/*
 * Stand-in: the cell management screens that the my cell dashboard opens (meeting reports,
 * material list, material detail) are not in this code. Each of those activities shows what it was
 * given, under its label.
 */
package br.com.velrerix.presentation.cell.management

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf

open class CellManagementActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras ?: Bundle()
        setContentView(
            TextView(this).apply {
                setPadding(48, 48, 48, 48)
                text = extras.keySet().sorted().joinToString("\n") { "$it: ${extras.get(it)}" }
            },
        )
    }

    companion object {
        const val EXTRA_ID = "id"
        const val EXTRA_NAME = "name"
        const val EXTRA_MATERIAL_URL = "material_url"
        const val EXTRA_NEW_REPORT = "new_report"

        fun Activity.open(target: Class<out Activity>, vararg extras: Pair<String, Any>) =
            startActivity(Intent(this, target).putExtras(bundleOf(*extras)))
    }
}
