package br.com.velrerix.data.network.model.migrate_account

/**
 * Moves a Facebook account to [email]: with the account's [password], with the [token] of the
 * token e-mail and a new password, or with the [googleToken] that Google's sign-in hands on.
 */
data class MigrateAccountRequest(
    val email: String,
    val password: String? = null,
    val token: String? = null,
    val googleToken: String? = null,
)
