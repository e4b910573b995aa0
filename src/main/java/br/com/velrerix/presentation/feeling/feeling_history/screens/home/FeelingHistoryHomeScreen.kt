/*
 * Renders the feeling history screen as three tabs: notification history, scheduler history and a
 * permission item built from configuration state. Three view model flows are collected as Compose
 * state, and the tab index and search text are held locally. The tab bar writes the index, and a
 * `when` on that index picks which content is composed under it. Both list tabs share one search
 * text, which is passed down as plain text to `FeelingHistoryList`.
 */
package br.com.velrerix.presentation.feeling.feeling_history.screens.home

import android.app.Activity
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import br.com.velrerix.ResourceArrays
import br.com.velrerix.ResourceStrings
import br.com.velrerix.presentation.feeling.feeling_history.screens.home.components.FeelingHistoryCustomBarTypeEnum
import br.com.velrerix.presentation.feeling.feeling_history.screens.home.components.FeelingHistoryList
import br.com.velrerix.presentation.feeling.feeling_history.screens.home.components.FeelingHistoryPermissionItem
import searchfield.FeelingHistorySearchField
import tabbar.FeelingHistoryTabBar
import theme.AppTheme
import topbar.FeelingHistoryTopBar

@Composable
fun FeelingHistoryHomeScreen(
    backPressedDispatcher: OnBackPressedDispatcher,
    activity: Activity,
    viewModel: FeelingHistoryViewModel,
) {

    // Reading `.value` from `collectAsState()` makes this composable recompose whenever the view
    // model emits a new history state.
    val notificationHistoryState = viewModel.notificationHistoryState.collectAsState().value
    val schedulerHistoryState = viewModel.schedulerHistoryState.collectAsState().value
    val configurationState = viewModel.configurationState.collectAsState().value

    // The screen starts on index 0, the notification tab. `remember` keeps the choice across
    // recompositions.
    val tabIndex = remember { mutableIntStateOf(0) }
    // Tabs 0 and 1 share this single state, so a query typed on one list is still applied after
    // switching to the other.
    val searchText = remember { mutableStateOf(TextFieldValue(text = "")) }
    // The order of this array's entries must line up with the indices 0, 1 and 2 handled by the
    // `when` below.
    val tabs = activity.resources.getStringArray(ResourceArrays.feeling_notification_tab_bar)

    AppTheme {
        // The back lambda is remembered with the dispatcher as its key. The top bar gets the same
        // lambda instance until the dispatcher changes.
        Scaffold(
            topBar = {
                FeelingHistoryTopBar(
                    activity.getString(ResourceStrings.feeling_notification_title),
                    remember(backPressedDispatcher) { { backPressedDispatcher.onBackPressed() } }
                )
            },
            backgroundColor = MaterialTheme.colors.background,
            content = { paddingValues ->
                Column(
                    modifier = Modifier
                        .padding(paddingValues),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Selecting a tab writes `tabIndex`. That triggers recomposition, and the
                    // `when` below then swaps in the matching content.
                    FeelingHistoryTabBar(
                        tabs,
                        tabIndex.intValue,
                        remember { { index: Int -> tabIndex.intValue = index } }
                    )

                    // Any index other than 0, 1 or 2 leaves only the tab bar visible.
                    when (tabIndex.intValue) {
                        0 -> {
                            // This remembered lambda belongs to this branch's own composition, but
                            // it updates the same `searchText` used by tab 1.
                            FeelingHistorySearchField(
                                searchText.value,
                                remember { { newText: TextFieldValue -> searchText.value = newText } },
                                hintRes = ResourceStrings.feeling_notification_hint_search
                            )

                            // The list receives only the raw query string and the view model. Any
                            // filtering of `notificationHistoryState` by that text happens inside
                            // `FeelingHistoryList`.
                            FeelingHistoryList(
                                notificationHistoryState,
                                FeelingHistoryCustomBarTypeEnum.NOTIFICATION,
                                viewModel,
                                searchText.value.text
                            )
                        }

                        1 -> {
                            FeelingHistorySearchField(
                                searchText.value,
                                remember { { newText: TextFieldValue -> searchText.value = newText } },
                                hintRes = ResourceStrings.feeling_notification_hint_search
                            )

                            // This is the same list composable as tab 0, switched to scheduler
                            // data by the enum value.
                            FeelingHistoryList(
                                schedulerHistoryState,
                                FeelingHistoryCustomBarTypeEnum.SCHECDULER,
                                viewModel,
                                searchText.value.text
                            )
                        }

                        // The permission tab has no search field, so the search text is neither
                        // shown nor used here.
                        2 -> FeelingHistoryPermissionItem(configurationState, viewModel)
                    }
                }
            }
        )
    }
}
