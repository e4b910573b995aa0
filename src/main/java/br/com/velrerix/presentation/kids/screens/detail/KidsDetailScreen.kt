/*
 * Shows one kid's details as a vertically scrolling list of five cards: header, birthdate info,
 * guardians, restrictions and classroom history. The view model goes to the guardians and
 * classroom history cards, and the navigation controller only to the guardians card. All data
 * comes from the passed kid.
 */
package br.com.velrerix.presentation.kids.screens.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import br.com.velrerix.ResourceStrings
import br.com.velrerix.domain.model.kids.Kid
import br.com.velrerix.domain.model.kids.KidsRestrictions

import kids.guardians.ClassroomHistoryCard
import kids.guardians.KidBirthdateInfo
import kids.guardians.KidHeader
import kids.guardians.KidsGuardiansCard
import kids.guardians.KidsRestrictionsCard

@Composable
fun KidsDetailScreen(
    navHostController: NavHostController,
    viewModel: KidsDetailViewModel,
    kid: Kid?,
) {
    // With a null kid nothing is emitted, so the screen stays blank until a kid is supplied.
    kid?.let {
        // The order of the item blocks fixes the on-screen order of the cards.
        LazyColumn(
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            item {
                KidHeader(kid = kid)
            }

            item {
                // A null gender falls back to the ResourceStrings.empty resource instead of
                // skipping the lookup.
                KidBirthdateInfo(
                    birthdate = kid.birthdate,
                    gender = stringResource(kid.gender?.stringResource ?: ResourceStrings.empty),
                    age = kid.age,
                    className = kid.className,
                )
            }

            item {
                KidsGuardiansCard(kid = kid, viewModel = viewModel, navHostController = navHostController)
            }

            item {
                // Six separate kid fields are gathered into one KidsRestrictions value, rebuilt
                // whenever this item composes.
                KidsRestrictionsCard(
                    restrictions = KidsRestrictions(
                        showPhoto = kid.showPhoto,
                        food = kid.foodRestrictions,
                        allergy = kid.allergies,
                        special = kid.specialNeeds,
                        canGoAlone = kid.canGoAlone,
                        other = kid.observations,
                    ),
                )
            }

            item {
                ClassroomHistoryCard(classrooms = kid.classroomHistory, viewModel = viewModel)
            }
        }
    }
}
