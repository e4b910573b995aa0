/*
 * Renders the restrictions page of the kids registration pager: four switch rows (photo, food,
 * allergy, special needs), a description field for each of food, allergy and special needs while
 * its switch is on, and an observations field that is always shown. Every displayed value is read
 * from viewModel.restrictionsState, and every user change goes back only as a KidsNewEvent through
 * viewModel.onEvent, so neither composable keeps state of its own. The three description fields
 * also ask the view model whether to validate and, if so, call its validate method after sending
 * the change event.
 */
package br.com.velrerix.presentation.kids.screens.new_.pager_sections

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.com.velrerix.R
import br.com.velrerix.presentation.kids.screens.new_.KidsNewViewModel
import components.RestrictionTextField
import sd.KidsNewEvent

@Composable
fun RestrictionsSection(
    viewModel: KidsNewViewModel,
) {
    // Read once here, so every row and field below is built from the same state value in this
    // composition.
    val state = viewModel.restrictionsState.value

    // Scrolling lets the page grow when the conditional description fields appear without clipping
    // the observations field at the bottom.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = stringResource(R.string.kids_new_restrictions_section_header),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        )

        Column(
            modifier = Modifier
                .padding(bottom = 24.dp)
                .fillMaxWidth(),
        ) {
            // The switch is controlled: checked comes from state and the lambda only sends an
            // event, so the switch shows the new position only once the view model reflects it in
            // restrictionsState. The photo switch has no description field below.
            RestrictionToggleRow(
                icon = painterResource(R.drawable.ic_kids_restriction_photo),
                title = stringResource(R.string.restrictions_photo_label),
                checked = state.hasPhotoRestriction,
                onValueChange = { viewModel.onEvent(KidsNewEvent.PhotoRestrictionChanged(it)) },
            )

            RestrictionToggleRow(
                icon = painterResource(R.drawable.ic_kids_restriction_food),
                title = stringResource(R.string.restrictions_food_label),
                checked = state.hasFoodRestriction,
                onValueChange = { viewModel.onEvent(KidsNewEvent.FoodRestrictionChanged(it)) },
            )

            RestrictionToggleRow(
                icon = painterResource(R.drawable.ic_kids_restriction_allergies),
                title = stringResource(R.string.restrictions_allergy_label),
                checked = state.hasAllergy,
                onValueChange = { viewModel.onEvent(KidsNewEvent.AllergyChanged(it)) },
            )

            RestrictionToggleRow(
                icon = painterResource(R.drawable.ic_kids_special_needs),
                title = stringResource(R.string.restrictions_special_label),
                checked = state.hasSpecialNeeds,
                onValueChange = { viewModel.onEvent(KidsNewEvent.SpecialNeedsChanged(it)) },
            )

            // The field leaves the composition when hasFoodRestriction is false; this code does
            // not clear foodRestrictionDescription, so the text is shown again if the switch is
            // turned back on.
            if (state.hasFoodRestriction) {
                RestrictionTextField(
                    title = stringResource(R.string.restrictions_food_title),
                    placeholder = stringResource(R.string.restrictions_food_placeholder),
                    value = state.foodRestrictionDescription,
                    hasError = state.foodRestrictionDescriptionError != null,
                    onValueChange = {
                        viewModel.onEvent(KidsNewEvent.FoodRestrictionDescriptionChanged(it))
                        if (viewModel.shouldValidateFoodRestrictionDescription()) {
                            viewModel.validateFoodRestrictionDescription()
                        }
                    },
                    maxLineCount = 4,
                    maxCharacterCount = 120,
                    isTitleVisible = true,
                )
            }

            // Same pattern as the food field: shown only while hasAllergy is true, with change
            // then conditional validation.
            if (state.hasAllergy) {
                RestrictionTextField(
                    title = stringResource(R.string.restrictions_allergy_title),
                    placeholder = stringResource(R.string.restrictions_allergy_placeholder),
                    value = state.allergyDescription,
                    hasError = state.allergyDescriptionError != null,
                    onValueChange = {
                        viewModel.onEvent(KidsNewEvent.AllergyDescriptionChanged(it))
                        if (viewModel.shouldValidateAllergyDescription()) {
                            viewModel.validateAllergyDescription()
                        }
                    },
                    maxLineCount = 4,
                    maxCharacterCount = 120,
                    isTitleVisible = true,
                )
            }

            // Same pattern again, gated by hasSpecialNeeds and validated through the special needs
            // pair of view model calls.
            if (state.hasSpecialNeeds) {
                RestrictionTextField(
                    title = stringResource(R.string.restrictions_special_title),
                    placeholder = stringResource(R.string.restrictions_special_placeholder),
                    value = state.specialNeedsDescription,
                    hasError = state.specialNeedsDescriptionError != null,
                    onValueChange = {
                        viewModel.onEvent(KidsNewEvent.SpecialNeedsDescriptionChanged(it))
                        if (viewModel.shouldValidateSpecialNeedsDescription()) {
                            viewModel.validateSpecialNeedsDescription()
                        }
                    },
                    maxLineCount = 4,
                    maxCharacterCount = 120,
                    isTitleVisible = true,
                )
            }

            // The observations field gets this separate heading instead of a title of its own, and
            // unlike the three description fields it passes no error state and triggers no
            // validation.
            Text(
                text = stringResource(R.string.restrictions_observations_title),
                modifier = Modifier.padding(horizontal = 8.dp),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )

            RestrictionTextField(
                placeholder = stringResource(R.string.restrictions_observations_placeholder),
                value = state.observations,
                onValueChange = { viewModel.onEvent(KidsNewEvent.ObservationsChanged(it)) },
                maxLineCount = 4,
                maxCharacterCount = 120,
            )
        }
    }
}

/**
 * Stateless row: the icon and title sit on the left, and the switch reports each new position to
 * onValueChange. The caller's modifier is applied before the background, so any size or padding it
 * sets also shapes the background.
 */
@Composable
fun RestrictionToggleRow(
    modifier: Modifier = Modifier,
    icon: Painter,
    title: String,
    checked: Boolean,
    onValueChange: (Boolean) -> Unit,
) {
    Row(
        modifier = modifier
            .background(
                color = MaterialTheme.colors.background,
                shape = MaterialTheme.shapes.medium,
            )
            .fillMaxWidth()
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the icon and title the width left over after the switch and trailing
        // spacer are measured, so a long title takes less room rather than pushing the switch out
        // of the row.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null contentDescription marks the icon as decorative; the title text next to it
            // carries the meaning.
            Icon(
                painter = icon,
                tint = MaterialTheme.colors.onSurface,
                contentDescription = null,
            )

            // Padding of 4dp on an empty Spacer gives it an 8dp by 8dp size, the gap between icon
            // and title.
            Spacer(modifier = Modifier.padding(4.dp))

            Text(
                text = title,
            )
        }

        Switch(
            checked = checked,
            onCheckedChange = { onValueChange(it) },
        )

        // This trailing 8dp plus the row's 8dp horizontal padding sets the switch's distance from
        // the right edge.
        Spacer(modifier = Modifier.padding(4.dp))
    }
}
