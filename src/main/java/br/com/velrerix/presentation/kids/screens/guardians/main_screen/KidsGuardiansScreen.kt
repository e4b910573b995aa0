/*
 * Lists the kid's guardians from the view model's state, with a trash button per guardian, a tap
 * on a card to edit that guardian, and a button to add one. The kid is read from this entry's
 * saved-state handle, the same one the guardian form reads as its previous entry.
 */
package br.com.velrerix.presentation.kids.screens.guardians.main_screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import br.com.velrerix.R
import br.com.velrerix.domain.model.kids.Kid
import components.ErrorContent
import kids.guardiancell.GuardianCellCard
import loading.LoadingIndicator
import presentation.kids.navigation.KidsDestinations
import toolbar.AppTopBar
import uistate.ChangeEmailState

/** The guardians of the kid handed on by the kid detail: delete one, edit one, or add one. */
@Composable
fun KidsGuardiansScreen(viewModel: KidsGuardiansViewModel, navController: NavHostController) {
    // Without a kid under the key, nothing is drawn, not even the toolbar.
    val kid = navController.currentBackStackEntry?.savedStateHandle?.get<Kid>(KidsDestinations.KidsGuardians.argumentKey) ?: return
    val state by viewModel.guardians.collectAsState()
    // Keyed on Unit, so the load runs when this screen enters composition, not on recompositions.
    LaunchedEffect(Unit) { viewModel.load(kid.id) }

    Scaffold(
        topBar = { AppTopBar(stringResource(R.string.kids_guardians_toolbar_title, kid.fullName), { navController.popBackStack() }) },
        floatingActionButton = {
            FloatingActionButton(onClick = { KidsDestinations.KidsGuardianForm.open(navController) }) {
                // The form opened here gets no guardian id, so it creates a guardian. A tap on a
                // card below passes the guardian's id, so the form edits that guardian.
                Icon(Icons.Default.Add, stringResource(R.string.kids_guardians_add))
            }
        },
    ) { paddingValues ->
        when (val guardians = state) {
            is ChangeEmailState.Success -> Column(Modifier.padding(paddingValues).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                guardians.data.forEach { guardian ->
                    Card(Modifier.clickable { navController.navigate(KidsDestinations.KidsGuardianForm.route(guardian.id)) }) {
                        GuardianCellCard(Modifier.padding(horizontal = 16.dp), guardian) {
                            // The view model fetches the list again after deleting, and the new
                            // list replaces the one shown.
                            IconButton(onClick = { viewModel.delete(kid.id, guardian.id) }) {
                                // The icon is a composable lambda called directly with the current
                                // composer and 0 as its changed flags.
                                KidsGuardiansComposables.trashIcon.invoke(currentComposer, 0)
                            }
                        }
                    }
                }
            }
            is ChangeEmailState.Error -> ErrorContent(guardians.message, stringResource(R.string.label_try_again)) { viewModel.load(kid.id) }
            else -> LoadingIndicator()
        }
    }
}
