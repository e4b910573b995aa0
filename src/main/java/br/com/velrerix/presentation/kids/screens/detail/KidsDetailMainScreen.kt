/*
 * Shows one kid's details inside a themed scaffold whose body follows the view model's state flow.
 * On first composition the screen asks the view model to load the kid by id. After that it shows a
 * retry prompt on error, a loading text while loading, the detail content on success, and nothing
 * while idle. The toolbar's edit action only does something once the state holds loaded data.
 */
package br.com.velrerix.presentation.kids.screens.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.IconButton
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import br.com.velrerix.R
import loading.LoadingText
import navigation.KidsNavigation
import theme.AppTheme
import toolbar.AppTopBar
import uistate.ChangeEmailState

@Composable
fun KidsDetailMainScreen(navHostController: NavHostController, viewModel: KidsDetailViewModel, kidId: Int?) {
    // Reads the current value on each recomposition, so every branch below and the edit click act
    // on the state from the latest composition.
    val state = viewModel.uiState().collectAsState().value
    // The constant key makes the load run once when the screen enters composition, not on later
    // recompositions. A later change of kidId does not start a new load by itself.
    LaunchedEffect(true) {
        viewModel.loadKid(kidId)
    }

    AppTheme {
        Scaffold(
            topBar = {
                AppTopBar(
                    title = stringResource(R.string.kids_detail_toolbar_title),
                    onBackPressed = { navHostController.popBackStack() },
                    actions = {
                        IconButton(
                            onClick = {
                                if (state is ChangeEmailState.Success) {
                                    // Clicks made before a Success state is reached do nothing.
                                    // After that, the loaded data is passed to the navigation
                                    // call.
                                    KidsNavigation.Detail.navigate(navHostController, state.data)
                                }
                            }
                        ) {
                            Icon(imageVector = Icons.Default.Edit, contentDescription = null)
                        }
                    }
                )
            },
            content = { paddingValues ->
                when (state) {
                    is ChangeEmailState.Error -> Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                            Text(text = stringResource(R.string.error_loading_label))
                            // Retries the load with the same kidId that the initial effect used.
                            Button(onClick = { viewModel.loadKid(kidId) }) {
                                Icon(imageVector = Icons.Default.Refresh, contentDescription = null)
                            }
                    }

                    is ChangeEmailState.Loading -> {
                        LoadingText("Carregando Criança...")
                    }

                    is ChangeEmailState.Success -> {
                        // Only this branch applies the scaffold's padding values, which keeps the
                        // detail content clear of the top bar.
                        Column(
                            modifier = Modifier.padding(paddingValues),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            KidsDetailScreen(navHostController, viewModel, state.data)
                        }
                    }

                    is ChangeEmailState.Idle -> {
                    }
                }
            }
        )
    }
}
