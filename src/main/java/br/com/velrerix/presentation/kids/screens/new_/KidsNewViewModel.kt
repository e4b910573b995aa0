/*
 * Holds the kid registration form in three Compose states: the page-one kid fields, the
 * restriction fields, and whether restrictions are shown. Save progress goes in a separate flow.
 * The UI sends every edit through onEvent. Each validate method writes an error resource id, or
 * null, into the state and returns whether the field passed. canGoToNextPage and canSave run those
 * checks together. nextPage and previousPage keep the page index that the pager scrolls to. save
 * builds a Kid from both states and reports through saveState until dismissResult resets it to
 * Idle.
 */
package br.com.velrerix.presentation.kids.screens.new_

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.R
import br.com.velrerix.domain.model.kids.Gender
import br.com.velrerix.domain.model.kids.Kid
import br.com.velrerix.domain.model.kids.Kinship
import br.com.velrerix.domain.usecase.kids.GetKidsConfigUseCase
import br.com.velrerix.domain.usecase.kids.RegisterKidUseCase
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.ResolverStyle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import sd.KidNewPageState
import sd.KidsNewEvent
import state.ChangeEmailState

/** The second page of the registration: the kid's restrictions and their descriptions. */
data class RestrictionsUiState(
    val isAuthorized: Boolean = false,
    val hasPhotoRestriction: Boolean = false,
    val hasFoodRestriction: Boolean = false,
    val foodRestrictionDescription: String = "",
    val foodRestrictionDescriptionError: Int? = null,
    val hasAllergy: Boolean = false,
    val allergyDescription: String = "",
    val allergyDescriptionError: Int? = null,
    val hasSpecialNeeds: Boolean = false,
    val specialNeedsDescription: String = "",
    val specialNeedsDescriptionError: Int? = null,
    val observations: String = "",
)

/** Whether the church lets guardians authorize their kids to check in and out alone. */
data class CanEditRestrictionsState(val showRestrictions: Boolean = false)

/** The kid registration form: two pages, checked before moving on and before the kid is sent. */
class KidsNewViewModel(
    getKidsConfigUseCase: GetKidsConfigUseCase,
    private val registerKidUseCase: RegisterKidUseCase,
) : ViewModel() {
    /**
     * Page-one fields and their error ids; every change replaces the whole value with a copy, so
     * Compose sees a new object and recomposes.
     */
    private val mutableState = mutableStateOf(KidNewPageState())
    val state: State<KidNewPageState> = mutableState

    /**
     * Page-two fields; like the kid state, it is only ever replaced by a copy.
     */
    private val mutableRestrictionsState = mutableStateOf(RestrictionsUiState())
    val restrictionsState: State<RestrictionsUiState> = mutableRestrictionsState

    private val mutableCanEditRestrictions = mutableStateOf(CanEditRestrictionsState())
    val canEditRestrictions: State<CanEditRestrictionsState> = mutableCanEditRestrictions

    /**
     * Idle, Loading, Success or Error for the registration call; the finish dialog and the field
     * locks both read it.
     */
    private val saveStateFlow = MutableStateFlow<ChangeEmailState>(ChangeEmailState.Idle())
    val saveState: StateFlow<ChangeEmailState> = saveStateFlow

    /**
     * The photo error is kept apart from the kid state, and only validatePhoto and a new photo
     * change it.
     */
    private val mutablePhotoError = mutableStateOf<Int?>(null)
    val photoError get() = mutablePhotoError.value

    /**
     * Stays between 0 and LAST_PAGE; only nextPage and previousPage move it, and the pager is told
     * to follow their result.
     */
    private var currentPage = 0

    // The fields can't change while the kid is being sent.
    val nameEnabled get() = saveStateFlow.value !is ChangeEmailState.Loading
    val nicknameEnabled get() = nameEnabled
    /**
     * The birthday holds an error id, while gender and kinship keep a Boolean flag next to their
     * message id.
     */
    val birthdayHasError get() = state.value.birthdayError != null
    val genderHasError get() = state.value.genderError
    val kinshipHasError get() = state.value.kinshipError

    init {
        viewModelScope.launch {
            // A failing config flow is swallowed, so showRestrictions keeps its default false;
            // each emitted config replaces the state.
            getKidsConfigUseCase().catch { }.collect {
                mutableCanEditRestrictions.value = CanEditRestrictionsState(it.checkInCheckOutAuthorizedChildren)
            }
        }
    }

    fun onEvent(event: KidsNewEvent) {
        // Both states are read once, and every branch builds its copy from these snapshots.
        val kid = state.value
        val restrictions = restrictionsState.value
        // Birthday input keeps digits only; for example, "01/02/2015" becomes "01022015", the form
        // that TYPED_DATE parses.
        when (event) {
            is KidsNewEvent.OnNameChanged -> mutableState.value = kid.copy(name = event.name)
            is KidsNewEvent.OnNicknameChanged -> mutableState.value = kid.copy(nickname = event.nickname)
            is KidsNewEvent.OnBirthdayChanged -> mutableState.value = kid.copy(birthday = event.birthday.filter(Char::isDigit))
            is KidsNewEvent.OnGenderChanged -> mutableState.value = kid.copy(gender = event.gender)
            is KidsNewEvent.OnKinshipChanged -> mutableState.value = kid.copy(kinship = event.kinship)
            is KidsNewEvent.OnPhotoChanged -> {
                mutableState.value = kid.copy(photo = event.photo)
                // A new photo clears its error at once, while other fields keep their error until
                // they are checked again.
                mutablePhotoError.value = null
            }
            is KidsNewEvent.OnAuthorizationChanged -> mutableRestrictionsState.value = restrictions.copy(isAuthorized = event.isAuthorized)
            is KidsNewEvent.PhotoRestrictionChanged -> mutableRestrictionsState.value = restrictions.copy(hasPhotoRestriction = event.checked)
            is KidsNewEvent.FoodRestrictionChanged -> mutableRestrictionsState.value = restrictions.copy(hasFoodRestriction = event.checked)
            is KidsNewEvent.AllergyChanged -> mutableRestrictionsState.value = restrictions.copy(hasAllergy = event.checked)
            is KidsNewEvent.SpecialNeedsChanged -> mutableRestrictionsState.value = restrictions.copy(hasSpecialNeeds = event.checked)
            is KidsNewEvent.FoodRestrictionDescriptionChanged ->
                mutableRestrictionsState.value = restrictions.copy(foodRestrictionDescription = event.description)
            is KidsNewEvent.AllergyDescriptionChanged -> mutableRestrictionsState.value = restrictions.copy(allergyDescription = event.description)
            is KidsNewEvent.SpecialNeedsDescriptionChanged ->
                mutableRestrictionsState.value = restrictions.copy(specialNeedsDescription = event.description)
            is KidsNewEvent.ObservationsChanged -> mutableRestrictionsState.value = restrictions.copy(observations = event.observations)
        }
    }

    fun validateName(): Boolean {
        // isBlank covers both empty and whitespace-only names.
        mutableState.value = state.value.copy(nameError = R.string.kid_form_name_required.takeIf { state.value.name.isBlank() })
        return state.value.nameError == null
    }

    /** The nickname may be left empty, but not as blanks only. */
    fun validateNickname(): Boolean {
        val nickname = state.value.nickname
        // For example, "" passes, "   " fails and " Bia " passes; save trims it.
        mutableState.value = state.value.copy(nicknameError = R.string.kid_form_nickname_blank.takeIf { nickname.isNotEmpty() && nickname.isBlank() })
        return state.value.nicknameError == null
    }

    /** The birthday's 8 digits must be a real day (ddMMyyyy), not after today. */
    fun validateBirthday(): Boolean {
        // The parse fails, giving null, on anything but 8 digits forming a real date; under
        // STRICT, "31022015" is rejected instead of becoming 28 February.
        val date = runCatching { LocalDate.parse(state.value.birthday, TYPED_DATE) }.getOrNull()
        // Today passes and any later day fails.
        val valid = date != null && !date.isAfter(LocalDate.now())
        mutableState.value = state.value.copy(birthdayError = R.string.kid_form_birthday_invalid.takeIf { !valid })
        return valid
    }

    fun validateGender(): Boolean {
        val missing = state.value.gender == Gender.NONE
        // Sets both the flag and its message id, and clears both once a gender is chosen.
        mutableState.value = state.value.copy(genderError = missing, genderErrorMessage = R.string.kid_form_gender_required.takeIf { missing })
        return !missing
    }

    fun validateKinship(): Boolean {
        val missing = state.value.kinship == Kinship.NONE
        // The kinship message goes in relationErrorMessage.
        mutableState.value = state.value.copy(kinshipError = missing, relationErrorMessage = R.string.kid_form_relation_required.takeIf { missing })
        return !missing
    }

    private fun validatePhoto(): Boolean {
        // An empty photo string means none was chosen.
        mutablePhotoError.value = R.string.kid_form_photo_required.takeIf { state.value.photo.isEmpty() }
        return photoError == null
    }

    // A description is checked again on each edit once it was found missing.
    fun shouldValidateFoodRestrictionDescription() = restrictionsState.value.foodRestrictionDescriptionError != null
    fun shouldValidateAllergyDescription() = restrictionsState.value.allergyDescriptionError != null
    fun shouldValidateSpecialNeedsDescription() = restrictionsState.value.specialNeedsDescriptionError != null

    /** A checked restriction needs its description. */
    fun validateFoodRestrictionDescription(): Boolean = restrictionsState.value.run {
        // An unchecked restriction never errors, whatever its text.
        val error = descriptionError(hasFoodRestriction, foodRestrictionDescription)
        mutableRestrictionsState.value = copy(foodRestrictionDescriptionError = error)
        error == null
    }

    fun validateAllergyDescription(): Boolean = restrictionsState.value.run {
        val error = descriptionError(hasAllergy, allergyDescription)
        mutableRestrictionsState.value = copy(allergyDescriptionError = error)
        error == null
    }

    fun validateSpecialNeedsDescription(): Boolean = restrictionsState.value.run {
        val error = descriptionError(hasSpecialNeeds, specialNeedsDescription)
        mutableRestrictionsState.value = copy(specialNeedsDescriptionError = error)
        error == null
    }

    /**
     * For example, checked with "  " gives the error id, and unchecked with "" gives null.
     */
    private fun descriptionError(checked: Boolean, description: String) =
        R.string.kid_form_restriction_required.takeIf { checked && description.isBlank() }

    /** Checks every field of page one (each shows its own error). */
    fun canGoToNextPage(): Boolean =
        listOf(validateName(), validateNickname(), validateBirthday(), validateGender(), validateKinship(), validatePhoto()).all { it }

    /**
     * With &&, the restriction checks run only when page one passes, so their errors appear only
     * after page one is valid.
     */
    fun canSave(): Boolean = canGoToNextPage() &&
        listOf(validateFoodRestrictionDescription(), validateAllergyDescription(), validateSpecialNeedsDescription()).all { it }

    /** The page to move to, or null on the last page. */
    fun nextPage(): Int? = if (currentPage < LAST_PAGE) ++currentPage else null

    /** The page to move back to, or null on the first page. */
    fun previousPage(): Int? = if (currentPage > 0) --currentPage else null

    /** Sends the kid, with its restrictions and photo, to be registered. */
    fun save() {
        // Expects the birthday to have passed validateBirthday, as ButtonContainer ensures by
        // calling canSave first, because it is parsed again here without runCatching.
        val kid = state.value
        val restrictions = restrictionsState.value
        // Id 0 for a new kid. An empty trimmed nickname and blank observations are sent as null.
        // The birthday is re-formatted, so "01022015" becomes "01/02/2015". showPhoto is the
        // inverse of the photo restriction, and each description is sent only when its box is
        // checked.
        val newKid = Kid(
            id = 0,
            fullName = kid.name.trim(),
            nickname = kid.nickname.trim().ifEmpty { null },
            birthdate = LocalDate.parse(kid.birthday, TYPED_DATE).format(SENT_DATE),
            gender = kid.gender,
            photo = kid.photo,
            showPhoto = !restrictions.hasPhotoRestriction,
            foodRestrictions = restrictions.foodRestrictionDescription.takeIf { restrictions.hasFoodRestriction },
            allergies = restrictions.allergyDescription.takeIf { restrictions.hasAllergy },
            specialNeeds = restrictions.specialNeedsDescription.takeIf { restrictions.hasSpecialNeeds },
            canGoAlone = restrictions.isAuthorized,
            observations = restrictions.observations.ifBlank { null },
        )
        viewModelScope.launch {
            // Loading on start locks the fields through nameEnabled. A failure becomes Error with
            // its message, or an empty one. Each result emitted becomes Success.
            registerKidUseCase(newKid, kid.kinship)
                .onStart { saveStateFlow.emit(ChangeEmailState.Loading()) }
                .catch { saveStateFlow.emit(ChangeEmailState.Error(it.message.orEmpty())) }
                .collect { saveStateFlow.emit(ChangeEmailState.Success(it)) }
        }
    }

    /** Closes the finish dialog. */
    fun dismissResult() {
        // Back to Idle also unlocks the fields.
        saveStateFlow.value = ChangeEmailState.Idle()
    }

    private companion object {
        const val LAST_PAGE = 1
        /**
         * uuuu is needed with STRICT, since yyyy would also require an era and every date would
         * fail to parse.
         */
        val TYPED_DATE: DateTimeFormatter = DateTimeFormatter.ofPattern("ddMMuuuu").withResolverStyle(ResolverStyle.STRICT)
        /**
         * Used only for formatting, so it needs no resolver style.
         */
        val SENT_DATE: DateTimeFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy")
    }
}
