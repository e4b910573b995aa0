/*
 * Builds the scrollable kid step of the new-kid form: a header, then cards for name, nickname,
 * birthday and gender, for the relation, for the photo, and optionally for check-in restrictions.
 * Every field reads its value and error from one snapshot of the view model's state and reports
 * edits back as KidsNewEvent through viewModel.onEvent, sometimes followed by a validate call on
 * the view model. The relation and photo cards are drawn by KidRelationContent and
 * PhotoSectionContent, which get the same snapshot and view model. The photo card also gets the
 * bottom sheet state and coroutine scope passed in by the caller.
 */
package br.com.velrerix.presentation.kids.screens.new_.pager_sections

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import bb.AppDateVisualTransformation
import br.com.velrerix.AppColors
import br.com.velrerix.AppDrawables
import br.com.velrerix.ResourceArrays
import br.com.velrerix.ResourceStrings
import br.com.velrerix.domain.model.kids.Gender
import br.com.velrerix.presentation.kids.screens.new_.KidsNewViewModel
import app.dropdown.DropDownSelector
import gb.InputTextField
import br.com.velrerix.uids.widgets.card.AppCard as Card
import kotlinx.coroutines.CoroutineScope
import sd.KidsNewEvent

/**
 * The opt-in is needed because ModalBottomSheetState is experimental Material API and the
 * PhotoSectionContent constructor used below carries the same annotation.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun KidSection(
    modalBottomSheetState: ModalBottomSheetState,
    coroutineScope: CoroutineScope,
    viewModel: KidsNewViewModel
) {
    // One snapshot is taken per composition and handed to every field and to both child sections,
    // so they all render from the same state within a pass.
    val kidState = viewModel.state.value
    // Used inside the gender selection callback, where the composable stringResource cannot be
    // called, to resolve each Gender's label; it is also passed to KidRelationContent, which does
    // the same for Kinship.
    val context = LocalContext.current

    // rememberScrollState keeps the scroll offset across recompositions, so edits that recompose
    // the form do not jump it back to the top.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = stringResource(id = ResourceStrings.kids_new_kid_section_header),
            fontSize = 20.sp,
            fontWeight = FontWeight.ExtraBold
        )

        Card {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Name is validated after every change while the field is enabled. Birthday and
                // gender below only re-validate once an error has already been flagged. Both a
                // state-driven maxLength and a fixed maxInputLength of 120 are passed.
                InputTextField(
                    inputTitle = stringResource(id = ResourceStrings.kid_section_name_label_title),
                    inputHint = stringResource(id = ResourceStrings.kid_section_name_label),
                    value = kidState.name,
                    inputError = kidState.nameError,
                    enabled = viewModel.nameEnabled,
                    onValueChange = {
                        viewModel.onEvent(KidsNewEvent.OnNameChanged(it))
                        if (viewModel.nameEnabled) {
                            viewModel.validateName()
                        }
                    },
                    maxLength = kidState.nameMaxLength,
                    singleLine = true,
                    maxInputLength = 120,
                )
                // Same pattern as the name field, with nickname events, nickname validation and a
                // fixed maxInputLength of 60.
                InputTextField(
                    inputTitle = stringResource(id = ResourceStrings.kid_section_nickname_label_title),
                    inputHint = stringResource(id = ResourceStrings.kid_section_nickname_label),
                    value = kidState.nickname,
                    inputError = kidState.nicknameError,
                    enabled = viewModel.nicknameEnabled,
                    onValueChange = {
                        viewModel.onEvent(KidsNewEvent.OnNicknameChanged(it))
                        if (viewModel.nicknameEnabled) {
                            viewModel.validateNickname()
                        }
                    },
                    maxLength = kidState.nicknameMaxLength,
                    singleLine = true,
                    maxInputLength = 60,
                )
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Digits only, at most 8, which matches the eight # slots in the ##/##/####
                    // mask. The field stays disabled while kidState.maxBirthdayLength is null.
                    // validateBirthday reruns on each edit only after birthdayHasError is already
                    // true.
                    InputTextField(
                        modifier = Modifier.weight(1f),
                        inputTitle = stringResource(id = ResourceStrings.kid_section_birthday_label_title),
                        value = kidState.birthday,
                        inputHint = stringResource(id = ResourceStrings.kid_section_birthday_label),
                        inputError = kidState.birthdayError,
                        onValueChange = {
                            viewModel.onEvent(KidsNewEvent.OnBirthdayChanged(it))
                            if (viewModel.birthdayHasError) {
                                viewModel.validateBirthday()
                            }
                        },
                        maxLength = kidState.maxBirthdayLength,
                        visualTransformation = AppDateVisualTransformation("##/##/####"),
                        keyboardType = KeyboardType.Number,
                        enabled = kidState.maxBirthdayLength != null,
                        maxInputLength = 8,
                    )

                    // The option text must match a Gender's string resource exactly. The ordering
                    // of gender_options plays no part in the mapping; only matching text does.
                    DropDownSelector(
                        modifier = Modifier.weight(1f),
                        title = stringResource(id = ResourceStrings.kid_section_gender_label_title),
                        label = stringResource(id = ResourceStrings.kid_section_gender_label),
                        options = stringArrayResource(id = ResourceArrays.gender_options).toList(),
                        value = stringResource(id = kidState.gender.stringResource),
                        onItemSelected = { selection ->
                            // Map the selected label back to its Gender, falling back to NONE
                            viewModel.onEvent(
                                KidsNewEvent.OnGenderChanged(
                                    Gender.values()
                                        .firstOrNull { gender ->
                                            context.getString(gender.stringResource) == selection
                                        } ?: Gender.NONE
                                )
                            )
                            if (viewModel.genderHasError) {
                                // As with birthday, gender is re-checked only when an error is
                                // already showing. The event is sent first, and validation follows
                                // it in the same callback.
                                viewModel.validateGender()
                            }
                        },
                        isError = kidState.genderError,
                        supportingTextRes = kidState.genderErrorMessage,
                    )
                }
            }
        }
        // KidRelationContent is created anew on every recomposition with the current snapshot. It
        // holds only constructor values, so nothing is lost by recreating it.
        Card {
            Surface(
                modifier = Modifier.padding(16.dp),
            ) {
                KidRelationContent(
                    kidState = kidState,
                    viewModel = viewModel,
                    context = context,
                ).RelationFieldContent()
            }
        }
        // The caller's bottom sheet state and coroutine scope are passed through unchanged,
        // together with the same state snapshot and view model.
        Card {
            Surface(
                modifier = Modifier.padding(16.dp),
            ) {
                PhotoSectionContent(
                    modalBottomSheetState = modalBottomSheetState,
                    coroutineScope = coroutineScope,
                    kidState = kidState,
                    viewModel = viewModel
                ).PhotoPickerContent()
            }
        }

        // The whole restrictions card, toggle and warning alike, is composed only when
        // showRestrictions is true.
        if (viewModel.canEditRestrictions.value.showRestrictions) {
            Card {
                Column(
                    modifier = Modifier.padding(16.dp)
                ) {
                    // Read inside the card, so restrictionsState is only read while the card is
                    // shown.
                    val restrictionsUiState = viewModel.restrictionsState.value
                    // The switch's checked value comes from restrictionsState, and a tap only
                    // sends OnAuthorizationChanged with the new value. The switch therefore shows
                    // a change only after the view model updates that state.
                    RestrictionToggleRow(
                        icon = painterResource(id = AppDrawables.ic_checkin),
                        title = stringResource(id = ResourceStrings.kids_check_in_out_authorization_label),
                        checked = restrictionsUiState.isAuthorized,
                        onValueChange = { viewModel.onEvent(KidsNewEvent.OnAuthorizationChanged(it)) }
                    )

                    // The warning box is shown whenever the card is visible, whatever the toggle's
                    // value. The border and the surface use the same medium shape, so the red
                    // outline follows the rounded corners.
                    Surface(
                        modifier = Modifier.border(
                            width = 2.dp,
                            color = colorResource(id = AppColors.error),
                            shape = MaterialTheme.shapes.medium
                        ),
                        shape = MaterialTheme.shapes.medium,
                        color = colorResource(id = AppColors.error_background)
                    ) {
                        // maxLines = 4 caps the warning's height within the card.
                        Text(
                            modifier = Modifier.padding(8.dp),
                            text = stringResource(id = ResourceStrings.kids_restriction_is_not_freed_out_yet),
                            style = MaterialTheme.typography.caption,
                            color = MaterialTheme.colors.onSurface,
                            textAlign = TextAlign.Center,
                            maxLines = 4
                        )
                    }
                }
            }
        }
    }
}
