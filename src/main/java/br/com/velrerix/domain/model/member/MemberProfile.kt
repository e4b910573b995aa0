package br.com.velrerix.domain.model.member

/** The church member that the signed-in user's account is linked to. */
class MemberProfile(val id: Int, val name: String)
