package entity

/** The user's feeling configuration: frequencies in days or notifications, creation in epoch millis. */
data class FeelingConfiguration(
    val notificationEnabled: Boolean?,
    val interventionFrequency: Long?,
    val blacklistAfter: Long?,
    val recoveryMessageAfter: Long?,
    val createdAt: Long?,
)
