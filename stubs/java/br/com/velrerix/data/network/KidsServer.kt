/*
 * Stand-in for the kids ministry part of the church's server, which can't be had here: the family's
 * kids with their guardians, restrictions and classroom history, and the church's kids settings;
 * registration, the classrooms' reservations, check-in and check-out. Seeded from
 * stubs/resources/seed/kids.json.
 */
package br.com.velrerix.data.network

import br.com.velrerix.domain.model.kids.CheckedInChild
import br.com.velrerix.domain.model.kids.CheckedInClassroom
import br.com.velrerix.domain.model.kids.CheckoutPagination
import br.com.velrerix.domain.model.kids.ClassroomHistory
import br.com.velrerix.domain.model.kids.Gender
import br.com.velrerix.domain.model.kids.Guardian
import br.com.velrerix.domain.model.kids.Kid
import br.com.velrerix.domain.model.kids.KidCheckout
import br.com.velrerix.domain.model.kids.KidsConfig
import br.com.velrerix.domain.model.kids.KidsCheckoutPage
import br.com.velrerix.domain.model.kids.Kinship
import br.com.velrerix.domain.model.kids.Classroom
import br.com.velrerix.domain.model.kids.KidReservation
import br.com.velrerix.domain.model.kids.KidsClassroomAgeUnit
import br.com.velrerix.domain.model.kids.ReservationAvailability
import br.com.velrerix.domain.model.kids.ReservationPage
import checkin.CheckInCreatedResponse
import checkin.CheckInRequest
import checkout.CheckoutPayload
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.Period
import java.time.format.DateTimeFormatter
import org.json.JSONObject

open class KidsServer {
    private val seed = Seed.load("kids")
    val kids: MutableList<Kid> = seed.getJSONArray("kids").objects().map(::kid).toMutableList()
    private var lastGuardianId = kids.flatMap { it.relatives.orEmpty() }.maxOf { it.id }

    /** The church's kids settings. */
    open fun config() = seed.getJSONObject("config").run {
        KidsConfig(getBoolean("isCheckEnabled"), getBoolean("checkInCheckOutAuthorizedChildren"), getBoolean("useModuleWithPrinter"))
    }

    /** The page of the family's kids that starts at [offset], with their age worked out today. */
    open fun kids(limit: Int, offset: Int): List<Kid> = kids.page(limit, offset).map(::withAge)

    fun kid(id: Int): Kid = withAge(kids.firstOrNull { it.id == id } ?: throw NoSuchElementException("Criança $id não encontrada"))

    fun guardians(kidId: Int): List<Guardian> = kid(kidId).relatives.orEmpty()

    fun guardian(id: Int): Guardian =
        kids.flatMap { it.relatives.orEmpty() }.firstOrNull { it.id == id } ?: throw NoSuchElementException("Responsável $id não encontrado")

    /** Adds [guardian] to the kid (a new one, id 0, gets the next id) or replaces the one of its id. */
    fun saveGuardian(kidId: Int, guardian: Guardian): Guardian {
        require(guardian.name.isNotBlank() && guardian.kinship != Kinship.NONE) { "Nome e parentesco são obrigatórios" }
        val saved = if (guardian.id == 0) guardian.copy(id = ++lastGuardianId) else guardian
        val others = guardians(kidId).filter { it.id != saved.id }
        update(kidId) { it.copy(relatives = others + saved) }
        return saved
    }

    fun deleteGuardian(kidId: Int, guardianId: Int) {
        check(guardians(kidId).size > 1) { "A criança precisa de ao menos um responsável" }
        update(kidId) { kid -> kid.copy(relatives = kid.relatives.orEmpty().filter { it.id != guardianId }) }
    }

    private fun update(kidId: Int, change: (Kid) -> Kid) {
        val index = kids.indexOfFirst { it.id == kidId }
        if (index < 0) throw NoSuchElementException("Criança $kidId não encontrada")
        kids[index] = change(kids[index])
    }

    private fun withAge(kid: Kid): Kid {
        val age = Period.between(LocalDate.parse(kid.birthdate, BIRTHDATE), LocalDate.now())
        return kid.copy(age = if (age.years > 0) "${age.years} anos" else "${age.months} meses")
    }

    // Kids 2: registration
    private val user = seed.getJSONObject("user")
    private var lastKidId = kids.maxOf { it.id }

    /**
     * Registers [kid] (its id is given here) with the signed-in user as its guardian of [kinship].
     * Refuses a kid without a name, a birthdate that isn't a past day, no kinship, or a kid of the
     * same name and birthdate already registered.
     */
    fun registerKid(kid: Kid, kinship: Kinship): Kid {
        require(kid.fullName.isNotBlank() && kinship != Kinship.NONE) { "Nome e parentesco são obrigatórios" }
        require(!LocalDate.parse(kid.birthdate, BIRTHDATE).isAfter(LocalDate.now())) { "Data de nascimento inválida" }
        check(kids.none { it.fullName.equals(kid.fullName, ignoreCase = true) && it.birthdate == kid.birthdate }) {
            "${kid.fullName} já está cadastrada"
        }
        val guardian = Guardian(++lastGuardianId, user.getString("name"), kinship, user.optString("cellphone", null), user.optString("email", null))
        val saved = kid.copy(id = ++lastKidId, relatives = listOf(guardian))
        kids.add(saved)
        return withAge(saved)
    }

    // Kids 3: reservations
    /** The seed's classrooms; a `{today}` in a start date is the day the server starts. */
    private val classrooms = seed.getJSONArray("classrooms").objects().map {
        Classroom(it.getInt("id"), it.getString("title"), it.getString("startDate").replace("{today}", LocalDate.now().toString()), it.getInt("minAge"), it.getInt("maxAge"),
            KidsClassroomAgeUnit.valueOf(it.getString("ageUnit")), it.getInt("places"))
    }.toMutableList()
    private val reservations = seed.getJSONArray("reservations").objects().map {
        KidReservation(it.getInt("id"), kid(it.getInt("kid")), classroom(it.getInt("classroom")))
    }.toMutableList()
    private var lastReservationId = reservations.maxOfOrNull { it.id } ?: 0

    /** The page of the reservations that starts at [offset], of the classrooms on [date] ("yyyy-MM-dd"; all when empty). */
    fun reservations(limit: Int, offset: Int, date: String): ReservationPage {
        val found = reservations.filter { it.classroom.startDate.startsWith(date) }
        return ReservationPage(found.page(limit, offset), found.size)
    }

    /** For each kid, the classrooms on [date] ("dd/MM/yyyy") that take its age; kids that none takes are left out. */
    fun availability(date: String): List<ReservationAvailability> {
        val day = LocalDate.parse(date, BIRTHDATE)
        val rooms = classrooms.filter { LocalDateTime.parse(it.startDate).toLocalDate() == day }
        return kids.map { kid ->
            val age = Period.between(LocalDate.parse(kid.birthdate, BIRTHDATE), day)
            ReservationAvailability(withAge(kid), rooms.filter {
                (if (it.ageUnit == KidsClassroomAgeUnit.MONTH) age.toTotalMonths().toInt() else age.years) in it.minAge..it.maxAge
            })
        }.filter { it.classrooms.isNotEmpty() }
    }

    /** Reserves each kid (id to classroom id) its place; refuses an empty request, and all of them when a classroom has too few places left. */
    fun reserve(kidClassrooms: Map<Int, Int>): List<KidReservation> {
        require(kidClassrooms.isNotEmpty()) { "Escolha ao menos uma criança e a sua sala" }
        kidClassrooms.values.groupingBy { it }.eachCount().forEach { (id, count) ->
            check(classroom(id).places >= count) { "Não há vagas suficientes na ${classroom(id).title}" }
        }
        check(reservations.none { kidClassrooms[it.kid.id] == it.classroom.id }) { "A criança já tem reserva nesta sala" }
        return kidClassrooms.map { (kidId, classroomId) ->
            KidReservation(++lastReservationId, kid(kidId), changePlaces(classroomId, -1)).also { reservations += it }
        }
    }

    /** Cancels the reservations of [ids] and gives their places back. */
    fun cancelReservations(ids: List<Int>): List<Int> {
        val cancelled = ids.map { id -> reservations.firstOrNull { it.id == id } ?: throw NoSuchElementException("Reserva $id não encontrada") }
        cancelled.forEach { reservations.remove(it); changePlaces(it.classroom.id, 1) }
        return ids
    }

    private fun classroom(id: Int) = classrooms.firstOrNull { it.id == id } ?: throw NoSuchElementException("Sala $id não encontrada")

    private fun changePlaces(classroomId: Int, change: Int): Classroom {
        val index = classrooms.indexOfFirst { it.id == classroomId }
        return classrooms[index].run { copy(places = places + change) }.also { classrooms[index] = it }
    }

    // Kids 4: check-in and check-out
    private val printers = seed.getJSONObject("checkIns").getJSONArray("printers").let { codes -> List(codes.length()) { codes.getString(it) } }
    private var lastCheckInId = 0
    private var lastCheckInCode = 0

    /** The kids checked in and not yet checked out, each with the day it was checked in ("yyyy-MM-dd"): the seed's today. */
    private val checkedIn = seed.getJSONObject("checkIns").getJSONArray("today").objects()
        .map { LocalDate.now().toString() to checkedIn(kid(it.getInt("kid")), classroom(it.getInt("classroom"))) }.toMutableList()

    /** Checks each kid in to its classroom; with a printer, the request's code is the one that printer's QR code holds. */
    fun checkIn(request: CheckInRequest): CheckInCreatedResponse {
        require(request.checkIns.isNotEmpty()) { "Escolha ao menos uma criança" }
        require(request.code == null || request.code in printers) { "Impressora ${request.code} não encontrada" }
        val arriving = request.checkIns.map { payload ->
            val kid = kids.firstOrNull { it.resourceUri == payload.childResourceUri } ?: throw NoSuchElementException("Criança ${payload.childResourceUri} não encontrada")
            val classroom = classrooms.firstOrNull { it.resourceUri == payload.classroomResourceUri }
                ?: throw NoSuchElementException("Sala ${payload.classroomResourceUri} não encontrada")
            check(checkedIn.none { it.second.child?.resourceUri == kid.resourceUri }) { "${kid.fullName} já fez check-in" }
            checkedIn(kid, classroom)
        }
        checkedIn += arriving.map { LocalDate.now().toString() to it }
        return CheckInCreatedResponse("KIDS-%04d".format(++lastCheckInCode), request.checkIns)
    }

    /** The page of the kids checked in on [date] ("yyyy-MM-dd") and not yet checked out that starts at [offset]. */
    fun checkIns(limit: Int, offset: Int, date: String): KidsCheckoutPage {
        val onDate = checkedIn.filter { it.first == date }.map { it.second }
        return KidsCheckoutPage(onDate.page(limit, offset), CheckoutPagination(onDate.size.toLong()))
    }

    fun checkout(payloads: List<CheckoutPayload>) {
        require(payloads.isNotEmpty()) { "Selecione ao menos uma criança" }
        checkedIn -= payloads.map { payload ->
            checkedIn.firstOrNull { it.second.child?.resourceUri == payload.childResourceUri && it.second.classroom?.resourceUri == payload.classroomResourceUri }
                ?: throw NoSuchElementException("${payload.childResourceUri} não está em ${payload.classroomResourceUri}")
        }.toSet()
    }

    private fun checkedIn(kid: Kid, classroom: Classroom) = KidCheckout(
        id = ++lastCheckInId,
        child = CheckedInChild(kid.fullName, kid.photo, kid.resourceUri),
        classroom = CheckedInClassroom(classroom.title, classroom.startDate, null, classroom.resourceUri),
    )

    private fun kid(json: JSONObject) = Kid(
        id = json.getInt("id"),
        fullName = json.getString("fullName"),
        nickname = json.optString("nickname", null),
        birthdate = json.getString("birthdate"),
        gender = Gender.valueOf(json.getString("gender")),
        className = json.optString("className", null),
        photo = json.optString("photo", null),
        relatives = json.getJSONArray("relatives").objects().map {
            Guardian(it.getInt("id"), it.getString("name"), Kinship.valueOf(it.getString("kinship")), it.optString("cellphone", null), it.optString("email", null))
        },
        showPhoto = json.optBoolean("showPhoto", true),
        foodRestrictions = json.optString("foodRestrictions", null),
        allergies = json.optString("allergies", null),
        specialNeeds = json.optString("specialNeeds", null),
        canGoAlone = json.optBoolean("canGoAlone", false),
        observations = json.optString("observations", null),
        classroomHistory = json.optJSONArray("classroomHistory")?.objects()?.map { ClassroomHistory(it.getString("title"), it.getString("date")) },
    )

    companion object {
        val BIRTHDATE: DateTimeFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy")
    }
}
