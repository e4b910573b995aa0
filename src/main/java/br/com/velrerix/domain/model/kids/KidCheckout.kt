package br.com.velrerix.domain.model.kids

/** A kid checked in today, not yet checked out: who and where. */
data class KidCheckout(val id: Int, val child: CheckedInChild?, val classroom: CheckedInClassroom?)

data class CheckedInChild(val fullname: String, val photo: String?, val resourceUri: String)

data class CheckedInClassroom(val title: String, val startDate: String, val endDate: String?, val resourceUri: String)

/** A page of today's check-ins, with how many there are in all. */
data class KidsCheckoutPage(val checkouts: List<KidCheckout>, val pagination: CheckoutPagination)

data class CheckoutPagination(val total: Long)
