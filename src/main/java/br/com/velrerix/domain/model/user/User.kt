package br.com.velrerix.domain.model.user

/** The signed-in user. */
class User(private val passwordSet: Boolean) {
    fun hasPassword() = passwordSet
}
