package checkin

import java.io.Serializable

/** A check-in: the QR code read at the printer (null without one) and each kid with its classroom. */
data class CheckInRequest(val code: String?, val checkIns: List<CheckInPayload>)

data class CheckInPayload(val classroomResourceUri: String, val childResourceUri: String)

/** The server's answer: the code that the family shows (as a QR code) to take the kids out. */
data class CheckInCreatedResponse(val code: String, val checkIns: List<CheckInPayload>) : Serializable
