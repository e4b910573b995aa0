/*
 * Shows the donation options list as a page of HomeProActivity, reusing DonationsFragment for the
 * list and supplying its own layout and toolbar. onCreateView inflates the binding and passes its
 * RecyclerView to setupRecyclerView. onViewCreated then makes the binding's toolbar the activity's
 * support action bar and sets the activity title. The steps must run in that order, because the
 * toolbar property reads the lateinit binding and throws if it is read before onCreateView.
 */
package br.com.velrerix.presentation.home.pro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import br.com.velrerix.R
import databinding.FragmentHomeProDonationsBinding
import br.com.velrerix.presentation.donation.options.DonationsFragment

class HomeProDonationFragment : DonationsFragment(), HomeProActivity.HomeProPage {
    companion object {
        /**
         * Sets an empty arguments Bundle, so the new fragment's arguments are not null.
         */
        fun createFragment(): Fragment = HomeProDonationFragment().apply { arguments = Bundle() }
    }

    lateinit var homeProDonationBinding: FragmentHomeProDonationsBinding

    private fun setupToolbar() {
        val appCompatActivity = requireActivity() as AppCompatActivity
        appCompatActivity.setSupportActionBar(toolbar)

        requireActivity().setTitle(title)
    }

    override val title: String
        get() = getString(R.string.option_donation)

    override val toolbar: Toolbar
        get() = homeProDonationBinding.toolbar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        homeProDonationBinding = FragmentHomeProDonationsBinding.inflate(inflater, container, false)

        setupRecyclerView(homeProDonationBinding.rvDonationList)

        return homeProDonationBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
    }

    override val isBackEnabled: Boolean
        get() = false

    override fun onDonationsRefresh() {
        // no-op
    }
}
