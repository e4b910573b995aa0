package br.com.velrerix.presentation.kids.screens.check_in

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Checkbox
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import br.com.velrerix.R
import br.com.velrerix.presentation.kids.screens.home.KidUIModel
import navigation.KidsDestination
import toolbar.AppTopBar

@Composable
fun KidsCheckInMainScreen(viewModel: KidsCheckInViewModel, navController: NavHostController) {
    val kids = remember {
        navController.currentBackStackEntry?.savedStateHandle?.get<ArrayList<KidUIModel>>(KidsDestination.CheckIn.argumentKey).orEmpty()
    }
    Scaffold(topBar = { AppTopBar(title = stringResource(R.string.check_in_label), onBackPressed = { navController.popBackStack() }) }) { paddingValues ->
        LazyColumn(Modifier.padding(paddingValues)) {
            items(kids) { kid ->
                Row {
                    Checkbox(checked = viewModel.picked[kid] == true, onCheckedChange = { viewModel.picked[kid] = it })
                    Text(kid.name)
                }
            }
        }
    }
}
