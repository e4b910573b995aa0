/*
 * Inflates the migration activity's layout and keeps its root along with the toolbar, which is
 * found by id and wrapped in a nested holder.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat.requireViewById
import br.com.velrerix.R

/** The views of layout/activity_migrate_facebook_account.xml (written by hand: no data-binding compiler here). */
class ActivityMigrateFacebookAccountBinding private constructor(val root: View) {
    /**
     * requireViewById throws at construction if the layout has no toolbar id.
     */
    val containerToolbar = ContainerToolbar(requireViewById(root, R.id.toolbar))

    class ContainerToolbar(val toolbar: Toolbar)

    companion object {
        // Inflating with a null parent means the root's layout_ attributes from the XML are not
        // applied.
        fun inflate(inflater: LayoutInflater) =
            ActivityMigrateFacebookAccountBinding(inflater.inflate(R.layout.activity_migrate_facebook_account, null))
    }
}
