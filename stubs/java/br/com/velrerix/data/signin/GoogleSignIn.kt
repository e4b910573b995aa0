/*
 * Stand-in for sign-in with Google, a sign-in service that can't be had here: no login happens.
 * It hands the code the request that a sign-in to the Google account of [email] would give.
 */
package br.com.velrerix.data.signin

import br.com.velrerix.data.network.model.migrate_account.MigrateAccountRequest

object GoogleSignIn {
    fun request(email: String) = MigrateAccountRequest(email, googleToken = "google-stand-in:$email")
}
