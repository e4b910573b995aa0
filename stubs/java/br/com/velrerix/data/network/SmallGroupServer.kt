/*
 * Stand-in for the church's server, small-groups part: an in-memory replacement of its side. It
 * lists the groups the signed-in user hasn't joined and the user's pending and approved
 * memberships, pages them with limit/offset, and joins (approved at once or left pending, as the
 * group sets it, while it has vacancies) and leaves. Seeded from stubs/resources/seed/smallgroup.json.
 */
package br.com.velrerix.data.network

import br.com.velrerix.domain.model.smallgroup.SmallGroup
import l8.PaginatedList
import l8.Pagination
import p9.SmallGroupMembership

class SmallGroupServer {
    private class Group(val group: SmallGroup, val approvesAtOnce: Boolean, var vacancies: Int)
    private class Member(val basicUser: String, val membership: SmallGroupMembership)

    private val seed = Seed.load("smallgroup")

    /** The user that sign-in (a stand-in too) gives this server. */
    val signedInUser: String = seed.getString("user")

    private val groups = seed.getJSONArray("groups").objects().map {
        val id = it.getInt("id")
        Group(SmallGroup(id, "/api/v1/small_group/$id/", it.getString("name"), it.getString("description")),
            it.getBoolean("approvesAtOnce"), it.getInt("vacancies"))
    }
    private val members = mutableListOf<Member>()
    private var lastMembershipId = 0

    init {
        val joined = seed.getJSONArray("joined")
        (0 until joined.length()).forEach { associate(signedInUser, "/api/v1/small_group/${joined.getInt(it)}/") }
    }

    @Synchronized
    fun availableGroups(limit: Int, offset: Int) =
        groups.map { it.group }.filter { group -> myMemberships().none { it.smallGroup == group } }.paginate(limit, offset)

    @Synchronized
    fun memberships(approved: Boolean, limit: Int, offset: Int) =
        myMemberships().filter { it.isApproved == approved }.paginate(limit, offset)

    @Synchronized
    fun associate(basicUserResourceUri: String, smallGroupResourceUri: String): SmallGroupMembership {
        val group = groups.single { it.group.resourceUri == smallGroupResourceUri }
        check(members.none { it.basicUser == basicUserResourceUri && it.membership.smallGroup == group.group }) { "Already a member" }
        check(group.vacancies > 0) { "No vacancies" }
        group.vacancies--
        val membership = SmallGroupMembership("/api/v1/small_group_membership/${++lastMembershipId}/", group.group, group.approvesAtOnce)
        members += Member(basicUserResourceUri, membership)
        return membership
    }

    @Synchronized
    fun disassociate(resourceUri: String): SmallGroupMembership {
        val member = members.single { it.membership.resourceUri == resourceUri }
        members -= member
        groups.single { it.group == member.membership.smallGroup }.vacancies++
        return member.membership
    }

    private fun myMemberships() = members.filter { it.basicUser == signedInUser }.map { it.membership }

    private fun <T> List<T>.paginate(limit: Int, offset: Int) = PaginatedList(page(limit, offset), Pagination(limit, offset, size))
}
