package br.com.velrerix.domain.model.kids

import java.io.Serializable

enum class KidsClassroomAgeUnit { MONTH, YEAR }

/** A classroom of one service: it starts at [startDate] ("yyyy-MM-ddTHH:mm:ss") and takes kids of [minAge] to [maxAge]. */
data class Classroom(
    val id: Int,
    val title: String,
    val startDate: String,
    val minAge: Int,
    val maxAge: Int,
    val ageUnit: KidsClassroomAgeUnit,
    val places: Int,
) : Serializable {
    val resourceUri get() = "/api/v1/kids/classroom/$id/"
}

/** A kid's place in a classroom. */
data class KidReservation(val id: Int, val kid: Kid, val classroom: Classroom) : Serializable

/** A page of the reservations, with how many there are in all. */
data class ReservationPage(val reservations: List<KidReservation>, val totalCount: Int) : Serializable

/** The classrooms of the searched date that take the kid. */
data class ReservationAvailability(val kid: Kid, val classrooms: List<Classroom>) : Serializable
