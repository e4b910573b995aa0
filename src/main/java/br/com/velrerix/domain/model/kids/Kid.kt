/*
 * Holds the kids ministry's domain models: a kid with guardians and classroom history, and the
 * module's settings. They are Serializable so they can be put in Bundles or saved state. This
 * requires every nested type to be Serializable as well, as Guardian, ClassroomHistory and the
 * enums are.
 */
package br.com.velrerix.domain.model.kids

import androidx.annotation.StringRes
import br.com.velrerix.R
import java.io.Serializable

/** A child of the kids ministry, with its guardians, restrictions and classroom history. */
data class Kid(
    val id: Int,
    val fullName: String,
    val nickname: String? = null,
    val birthdate: String,
    val gender: Gender? = null,
    val age: String? = null,
    val className: String? = null,
    val photo: String? = null,
    val relatives: List<Guardian>? = null,
    val showPhoto: Boolean? = true,
    val foodRestrictions: String? = null,
    val allergies: String? = null,
    val specialNeeds: String? = null,
    val canGoAlone: Boolean? = false,
    val observations: String? = null,
    val classroomHistory: List<ClassroomHistory>? = null,
) : Serializable {
    /**
     * Built from id on each read; id 42 gives "/api/v1/kids/child/42/".
     */
    val resourceUri get() = "/api/v1/kids/child/$id/"
}

/**
 * One of a kid's guardians, as held in Kid.relatives.
 */
data class Guardian(
    val id: Int,
    val name: String,
    val kinship: Kinship,
    val cellphone: String? = null,
    val email: String? = null,
) : Serializable

/** A classroom the kid was checked in to: its title and date. */
data class ClassroomHistory(val title: String, val date: String) : Serializable

/**
 * Each value carries the string resource used to display it, so adding a gender also means adding
 * its string.
 */
enum class Gender(@StringRes val stringResource: Int) {
    NONE(R.string.empty), MALE(R.string.gender_male), FEMALE(R.string.gender_female)
}

/**
 * As with Gender, each kinship is displayed through its string resource, with NONE as the unset
 * choice.
 */
enum class Kinship(@StringRes val stringResource: Int) {
    NONE(R.string.empty),
    FATHER(R.string.kinship_father),
    MOTHER(R.string.kinship_mother),
    GRANDPARENT(R.string.kinship_grandparent),
    UNCLE(R.string.kinship_uncle),
    GUARDIAN(R.string.kinship_guardian),
}

/** The church's kids module settings. */
data class KidsConfig(
    val isCheckEnabled: Boolean,
    val checkInCheckOutAuthorizedChildren: Boolean,
    val useModuleWithPrinter: Boolean,
) : Serializable
