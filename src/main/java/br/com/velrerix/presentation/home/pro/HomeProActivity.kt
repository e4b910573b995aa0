package br.com.velrerix.presentation.home.pro

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import br.com.velrerix.R

/** The pro home: its pages (donations, radio), one at a time above the page buttons. */
class HomeProActivity : AppCompatActivity() {
    /** A page of the pro home: its title, the toolbar it sets as the action bar, and whether it shows back. */
    interface HomeProPage {
        val title: String
        val toolbar: Toolbar
        val isBackEnabled: Boolean
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_pro)
        findViewById<View>(R.id.btnDonations)!!.setOnClickListener { showPage(HomeProDonationFragment.createFragment()) }
        findViewById<View>(R.id.btnRadio)!!.setOnClickListener { showPage(HomeProRadioFragment()) }
        if (savedInstanceState == null) showPage(HomeProDonationFragment.createFragment())
    }

    private fun showPage(page: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.homeProContainer, page).commit()
    }
}
