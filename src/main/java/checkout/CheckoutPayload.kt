package checkout

/** A kid to check out of the classroom it was checked in to. */
data class CheckoutPayload(val classroomResourceUri: String, val childResourceUri: String)
