package sd

import br.com.velrerix.domain.model.kids.Gender
import br.com.velrerix.domain.model.kids.Kinship

/** The first page of the kid registration: what was typed and chosen, and each field's error (a string id). */
data class KidNewPageState(
    val name: String = "",
    val nameError: Int? = null,
    val nameMaxLength: Int? = 120,
    val nickname: String = "",
    val nicknameError: Int? = null,
    val nicknameMaxLength: Int? = 60,
    val birthday: String = "",
    val birthdayError: Int? = null,
    val maxBirthdayLength: Int? = 8,
    val gender: Gender = Gender.NONE,
    val genderError: Boolean = false,
    val genderErrorMessage: Int? = null,
    val kinship: Kinship = Kinship.NONE,
    val kinshipError: Boolean = false,
    val relationErrorMessage: Int? = null,
    val photo: String = "",
)

/** What the user does on the kid registration form. */
sealed class KidsNewEvent {
    data class OnNameChanged(val name: String) : KidsNewEvent()
    data class OnNicknameChanged(val nickname: String) : KidsNewEvent()
    data class OnBirthdayChanged(val birthday: String) : KidsNewEvent()
    data class OnGenderChanged(val gender: Gender) : KidsNewEvent()
    data class OnKinshipChanged(val kinship: Kinship) : KidsNewEvent()
    data class OnPhotoChanged(val photo: String) : KidsNewEvent()
    data class OnAuthorizationChanged(val isAuthorized: Boolean) : KidsNewEvent()
    data class PhotoRestrictionChanged(val checked: Boolean) : KidsNewEvent()
    data class FoodRestrictionChanged(val checked: Boolean) : KidsNewEvent()
    data class AllergyChanged(val checked: Boolean) : KidsNewEvent()
    data class SpecialNeedsChanged(val checked: Boolean) : KidsNewEvent()
    data class FoodRestrictionDescriptionChanged(val description: String) : KidsNewEvent()
    data class AllergyDescriptionChanged(val description: String) : KidsNewEvent()
    data class SpecialNeedsDescriptionChanged(val description: String) : KidsNewEvent()
    data class ObservationsChanged(val observations: String) : KidsNewEvent()
}
