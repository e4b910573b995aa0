/*
 * Inflates the donations fragment's layout and looks up its toolbar and donation RecyclerView
 * once, so callers reach them as properties.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.R

/** The binding of layout fragment_home_pro_donations, written by hand (no data-binding compiler runs here). */
class FragmentHomeProDonationsBinding(val root: View, val toolbar: Toolbar, val rvDonationList: RecyclerView) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentHomeProDonationsBinding {
            // With attachToParent true, inflate returns the parent itself, so root is the parent
            // and the lookups below search within it.
            val root = inflater.inflate(R.layout.fragment_home_pro_donations, parent, attachToParent)
            // The !! operators throw NullPointerException if either id is missing.
            return FragmentHomeProDonationsBinding(root, root.findViewById(R.id.toolbar)!!, root.findViewById(R.id.rvDonationList)!!)
        }
    }
}
