package br.com.velrerix.domain.model.kids

/** What the kid detail shows of a kid's restrictions. */
data class KidsRestrictions(
    val showPhoto: Boolean?,
    val food: String?,
    val allergy: String?,
    val special: String?,
    val canGoAlone: Boolean?,
    val other: String?,
)
