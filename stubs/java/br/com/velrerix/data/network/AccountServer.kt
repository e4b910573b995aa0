/*
 * Stand-in for the church's server, account part: the signed-in user (with or without a password),
 * the member profile linked to it, the e-mail change, the Facebook account migration and its token
 * e-mail. In memory, seeded from stubs/resources/seed/account.json.
 */
package br.com.velrerix.data.network

import br.com.velrerix.data.network.model.migrate_account.MigrateAccountRequest
import br.com.velrerix.domain.model.member.MemberProfile
import br.com.velrerix.domain.model.user.User

class AccountServer {
    private val seed = Seed.load("account")
    private val seedUser = seed.getJSONObject("user")
    private val member = seed.getJSONObject("member").let { MemberProfile(it.getInt("id"), it.getString("name")) }
    var email: String = seedUser.getString("email")
    var password: String? = if (seedUser.isNull("password")) null else seedUser.getString("password")
    var linkedMemberId: Int? = member.id
    var validated = false

    /** The token e-mails sent: the token last sent to each address. */
    val sentTokens = mutableMapOf<String, String>()

    fun user() = User(password != null)

    fun memberProfile(): MemberProfile? = member.takeIf { it.id == linkedMemberId }

    fun unlinkUser() {
        linkedMemberId = null
        validated = false
    }

    fun updateWasUserValidated(memberId: Int, wasUserValidated: Boolean) {
        check(memberId == linkedMemberId) { "Membro não vinculado" }
        validated = wasUserValidated
    }

    fun changeEmail(newEmail: String) {
        require(!newEmail.equals(email, ignoreCase = true)) { "Este já é o seu e-mail" }
        email = newEmail
    }

    fun sendMigrationToken(address: String) {
        sentTokens[address] = (100000..999999).random().toString()
    }

    fun migrateAccount(request: MigrateAccountRequest) {
        when {
            request.googleToken != null -> check(request.googleToken.isNotBlank())
            request.token != null -> check(sentTokens[request.email] == request.token && !request.password.isNullOrEmpty())
            else -> check(password != null && request.password == password)
        }
        if (request.googleToken == null) password = request.password
        email = request.email
    }
}
