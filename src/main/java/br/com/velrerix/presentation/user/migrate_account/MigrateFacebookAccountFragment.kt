/*
 * Connects the migration form's views to three Koin view models. The main one handles the password
 * check, migration with a password and the token e-mail. The dialog one handles migration with
 * Google. The token one is built with the e-mail that was typed. Every request reports through a
 * Flow of ChangeEmailState, and show renders that state in the single status TextView. A
 * successful token e-mail switches the layout to the token step. Only then does the fragment start
 * collecting the token view model's flows, which is also when that view model is first created.
 */
package br.com.velrerix.presentation.user.migrate_account

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat.requireViewById
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import br.com.velrerix.R
import br.com.velrerix.data.network.model.migrate_account.MigrateAccountRequest
import br.com.velrerix.data.signin.GoogleSignIn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import state.ChangeEmailState

/**
 * The migration form: with a password the account migrates with it; without one a token e-mail is
 * sent and the token step migrates with the token and a new password; Google migrates after a dialog.
 */
class MigrateFacebookAccountFragment : Fragment(R.layout.fragment_migrate_facebook_account) {
    private val viewModel: MigrateFacebookAccountViewModel by viewModel()
    private val dialogViewModel: MigrateAccountDialogViewModel by viewModel()
    /**
     * The parametersOf lambda runs only when the view model is first created. It takes whatever
     * the e-mail field holds at that moment, so it must not run before onViewCreated has set
     * email.
     */
    private val tokenViewModel: MigrateAccountTokenViewModel by viewModel { parametersOf(email.text.toString()) }
    /**
     * Both are set in onViewCreated; reading them earlier throws.
     */
    private lateinit var email: EditText
    private lateinit var status: TextView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireViewById throws if the layout lacks the id.
        email = requireViewById(view, R.id.migrate_email)
        status = requireViewById(view, R.id.migrate_status)
        val password = requireViewById<EditText>(view, R.id.migrate_password)
        val token = requireViewById<EditText>(view, R.id.migrate_token)
        val migrateButton = requireViewById<View>(view, R.id.migrate_button)
        // The password field shows only for true; false or a not-yet-loaded null hides it.
        viewModel.getHasPassword().observe(viewLifecycleOwner) { password.isVisible = it == true }
        migrateButton.setOnClickListener {
            // The LiveData value is read at click time, so a null value sends the token e-mail
            // rather than a password migration.
            if (viewModel.getHasPassword().value == true) {
                viewModel.accountPasswordMigration(MigrateAccountRequest(email.text.toString(), password.text.toString()))
            } else {
                viewModel.sendTokenEmailMigration(MigrateAccountRequest(email.text.toString()))
            }
        }
        requireViewById<View>(view, R.id.migrate_token_button).setOnClickListener {
            // The e-mail comes from the token view model, not the field, so editing the field
            // after the token was sent doesn't change which account migrates.
            tokenViewModel.accountMigration(
                MigrateAccountRequest(tokenViewModel.getEmail(), password.text.toString(), token.text.toString())
            )
        }
        requireViewById<View>(view, R.id.migrate_resend_button).setOnClickListener {
            tokenViewModel.resendTokenEmailMigration(MigrateAccountRequest(tokenViewModel.getEmail()))
        }
        // Google migration starts only from the positive button; cancel has a null listener and
        // just dismisses.
        requireViewById<View>(view, R.id.migrate_google_button).setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.migrate_google_message)
                .setPositiveButton(R.string.migrate_google) { _, _ ->
                    dialogViewModel.accountMigrationWithGoogle(GoogleSignIn.request(email.text.toString()))
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
        // Each show call launches its own collector.
        show(viewModel.getAccountPasswordState(), R.string.migrate_success)
        show(dialogViewModel.state, R.string.migrate_success)
        // onSuccess runs on every Success this flow emits, and each run launches two more
        // collectors.
        show(viewModel.getTokenEmailState(), R.string.migrate_token_sent) {
            // The same password field now carries the new password for the token step.
            migrateButton.isVisible = false
            password.isVisible = true
            requireViewById<View>(view, R.id.migrate_token_step).isVisible = true
            (requireActivity() as MigrateFacebookAccountActivity).setToolbarTitle(getString(R.string.migrate_token_title))
            // This first access creates the token view model, taking the e-mail the field holds
            // now.
            show(tokenViewModel.accountMigrationFlow, R.string.migrate_success)
            show(tokenViewModel.resendTokenFlow, R.string.migrate_token_sent)
        }
    }

    /** Shows each state of [states] in the status line, [success] for a success, then runs [onSuccess]. */
    private fun show(states: Flow<ChangeEmailState>, @StringRes success: Int, onSuccess: () -> Unit = {}) {
        // The collection belongs to the view's lifecycle scope: it is cancelled when the view is
        // destroyed, but it keeps running while the view is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            // Unlike RequestStateText, an Error always shows the general string and ignores its
            // message.
            states.collect { state ->
                when (state) {
                    is ChangeEmailState.Loading -> status.setText(R.string.account_loading)
                    is ChangeEmailState.Error -> status.setText(R.string.account_error)
                    is ChangeEmailState.Success -> {
                        // The status text is set before onSuccess runs, so the success message
                        // appears even if onSuccess changes the layout.
                        status.setText(success)
                        onSuccess()
                    }
                    is ChangeEmailState.Idle -> Unit
                }
            }
        }
    }

    companion object {
        fun newInstance() = MigrateFacebookAccountFragment()
    }
}
