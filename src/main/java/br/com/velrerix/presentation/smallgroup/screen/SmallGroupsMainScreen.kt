/*
 * Builds a tabbed screen with one pager page per GroupState entry, each page showing a section fed
 * by the view model's matching state flow and load-more call. The pager state is the only record
 * of the selected tab: a tab click scrolls the pager, and the tab index is derived from the
 * pager's current page. Association and disassociation results from the view model are collected
 * and handed to a feedback executor above the tabs. The toolbar with its back action is shown only
 * when a back dispatcher is passed in.
 */
package br.com.velrerix.presentation.smallgroup.screen

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import br.com.velrerix.R
import br.com.velrerix.presentation.smallgroup.screen.components.ICApprovedSmallGroupsSection
import br.com.velrerix.presentation.smallgroup.screen.components.ICAvailableSmallGroupsSection
import br.com.velrerix.presentation.smallgroup.screen.components.ICPendingSmallGroupsSection
import br.com.velrerix.presentation.smallgroup.screen.components.ICSmallGroupsFeedbackExecutor
import br.com.velrerix.presentation.smallgroup.ui.GroupState

import kotlinx.coroutines.launch

import org.koin.androidx.compose.koinViewModel

import tabs.GroupTabs
import theme.AppTheme
import toolbar.ICToolbar

@Composable
internal fun SmallGroupsMainScreen(
    modifier: Modifier = Modifier,
    viewModel: SmallGroupsViewModel = koinViewModel(),
    onBackPressedDispatcher: OnBackPressedDispatcher? = null,
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            onBackPressedDispatcher?.let {
                ICToolbar(
                    title = stringResource(R.string.small_groups_title_toolbar),
                    actionBack = { onBackPressedDispatcher.onBackPressed() },
                )
            }
        },
    ) { paddingValues ->
        Column(modifier = Modifier.padding(paddingValues)) {
            // The scope is tied to this composition so that the suspending scrollToPage can be
            // launched from a plain click callback.
            val scope = rememberCoroutineScope()

            // Tab order and page order both follow the enum's declaration order, which lets one
            // index stand for both a tab and a page.
            val groups = GroupState.entries

            // The page count comes from the entry count, so three entries give pages 0, 1 and 2.
            val pagerState = rememberPagerState(pageCount = { groups.size })

            // derivedStateOf makes readers of the tab index recompose only when the pager's
            // current page actually changes.
            val selectedTabIndex by remember {
                derivedStateOf {
                    pagerState.currentPage
                }
            }

            // Each collectAsState call subscribes to its flow, and the latest value is passed down
            // on every recomposition.
            ICSmallGroupsFeedbackExecutor(
                associateSmallGroupState = viewModel.associateState.collectAsState().value,
                disassociateSmallGroupState = viewModel.disassociateState.collectAsState().value,
            )

            GroupTabs(
                selectedTabIndex = selectedTabIndex,
                selectedTabColor = if (selectedTabIndex == pagerState.currentPage) {
                    AppTheme.colors.primary
                } else {
                    AppTheme.colors.secondary
                },
            ) {
                // The index of each tab is the page that tab scrolls to, and the tab counts as
                // selected when that index equals the derived current page.
                groups.forEachIndexed { index, group ->
                    Tab(
                        selected = selectedTabIndex == index,
                        onClick = {
                            scope.launch {
                                // scrollToPage jumps without animation; the new current page then
                                // flows back into selectedTabIndex and moves the tab highlight.
                                pagerState.scrollToPage(index)
                            }
                        },
                        text = {
                            Text(text = group.title)
                        },
                    )
                }
            }

            // Each page picks its section from the entry at its index, so a new GroupState entry
            // needs a matching branch here.
            HorizontalPager(
                state = pagerState,
            ) { index ->
                when (groups[index]) {
                    GroupState.AVAILABLE -> {
                        // The available, pending and approved sections each get their own state
                        // flow and load-more call, while all three share uiState and the onEvent
                        // handler.
                        ICAvailableSmallGroupsSection(
                            modifier = Modifier.fillMaxSize(),
                            stateFlow = viewModel.availableState,
                            uiState = viewModel.uiState.value,
                            onEvent = { event -> viewModel.onEvent(event) },
                            onLoadMore = {
                                viewModel.loadMoreAvailableGroups()
                            },
                        )
                    }
                    GroupState.PENDING -> {
                        ICPendingSmallGroupsSection(
                            modifier = Modifier.fillMaxSize(),
                            stateFlow = viewModel.pendingState,
                            uiState = viewModel.uiState.value,
                            onEvent = { event -> viewModel.onEvent(event) },
                            onLoadMore = {
                                viewModel.loadMorePendingGroups()
                            },
                        )
                    }
                    GroupState.APPROVED -> {
                        ICApprovedSmallGroupsSection(
                            modifier = Modifier.fillMaxSize(),
                            stateFlow = viewModel.approvedState,
                            uiState = viewModel.uiState.value,
                            onEvent = { event -> viewModel.onEvent(event) },
                            onLoadMore = {
                                viewModel.loadMoreApprovedGroups()
                            },
                        )
                    }
                }
            }
        }
    }
}
