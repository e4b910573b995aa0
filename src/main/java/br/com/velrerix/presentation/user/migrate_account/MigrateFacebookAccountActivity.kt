/*
 * Hosts the Facebook account migration screen. On first creation it shows the view-binding layout,
 * installs the toolbar as the action bar with the change-account title, and puts
 * MigrateFacebookAccountFragment in the fragment container. Fragments can rename the toolbar
 * through setToolbarTitle, and the close menu item finishes the activity.
 */
package br.com.velrerix.presentation.user.migrate_account

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import br.com.velrerix.R
import databinding.ActivityMigrateFacebookAccountBinding

internal class MigrateFacebookAccountActivity : AppCompatActivity() {
    /**
     * Lazy, so the layout is inflated once, on first access in onCreate.
     */
    val binding: ActivityMigrateFacebookAccountBinding by lazy { ActivityMigrateFacebookAccountBinding.inflate(layoutInflater) }

    private fun addMigrateFragment() {
        supportFragmentManager.beginTransaction().replace(
            R.id.fragment_container,
            MigrateFacebookAccountFragment.newInstance()
        ).commit()
    }

    /**
     * Inside run the receiver is the Unit that setSupportActionBar returns, so title here is the
     * activity's title, which the newly set action bar shows.
     */
    private fun setupToolbar() = setSupportActionBar(binding.containerToolbar.toolbar).run {
        title = getString(R.string.change_account_title)
    }

    /**
     * supportActionBar is null until setupToolbar has run, and then this call does nothing.
     */
    fun setToolbarTitle(newTitleToolbar: String) {
        supportActionBar?.title = newTitleToolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        setupToolbar()
        // Only on the first creation: on recreation the fragment manager restores the fragment
        // with the user's progress.
        if (savedInstanceState == null) addMigrateFragment()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_close, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Returning true for close marks the event as handled; any other item goes to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_close_item -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }
}
