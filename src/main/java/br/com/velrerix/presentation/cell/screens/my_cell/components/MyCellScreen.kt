/*
 * Shows the user's cells as a dashboard driven by the view model's state, with a loading
 * indicator, an empty or error message, or one card per cell. MyCellScreen collects the state and
 * asks the view model to reload on every resume. It passes a successful list to MyCellList, which
 * lays the cards out, and MyCellItem builds each card's report, material and indication sections
 * on top of ImageCard. Reports and materials open separate activities through the hosting
 * Activity. Indications go through the navigation graph under the "cell_indication/{id}" route.
 */
package br.com.velrerix.presentation.cell.screens.my_cell.components

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavHostController

import br.com.velrerix.R
import br.com.velrerix.presentation.cell.management.material.detail.MaterialCellDetailActivity
import br.com.velrerix.presentation.cell.management.material.list.MaterialCellActivity
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingActivity
import br.com.velrerix.presentation.cell.screens.my_cell.MyCellViewModel
import br.com.velrerix.presentation.cell.screens.my_cell.ui.DashboardCellUI
import br.com.velrerix.presentation.cell.widget.EmptyMessage
import br.com.velrerix.presentation.cell.widget.ErrorMessage
import br.com.velrerix.uids.widgets.card.AppCard
import button.AppButton
import divider.AppDivider
import image.RemoteImage
import loading.LoadingIndicator
import uistate.ChangeEmailState
import theme.AppTheme
import toolbar.AppTopBar
import typography.bold
import util.findActivity

/**
 * Entry point for the screen. The ChangeEmailState states Loading, Success, Error and Idle each
 * pick what the content area shows, and the back arrow hands control to the given dispatcher.
 */
@Composable
fun MyCellScreen(
    backPressedDispatcher: OnBackPressedDispatcher,
    navHostController: NavHostController,
    viewModel: MyCellViewModel,
) {
    // Reading .value during composition makes the screen recompose on every new state. Keeping it
    // in a local val lets the `is` checks below smart-cast it to Success.
    val myCellData = viewModel.state.collectAsState().value

    // The total is computed only for Success. Any other state, including a reload in progress,
    // shows 0 in the top bar.
    val totalIndications =
        if (myCellData is ChangeEmailState.Success) {
            // Adds up the counts of every cell; for example, three cells with 2, 0 and 5
            // indications give 7.
            myCellData.data.sumOf { cell -> cell.indicationCount }
        } else {
            0
        }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so a new owner gets its own observer after the old one is
    // removed. A LifecycleRegistry replays events up to its current state to a new observer, so
    // adding it while already resumed also triggers the first load.
    DisposableEffect(lifecycleOwner) {
        // Reload the cells whenever the screen comes back to the foreground
        val observer =
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    viewModel.loadDashboard()
                }
            }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer when the screen leaves composition stops later resumes from
        // reloading through a view model this screen no longer shows.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Id used to open the indications of all cells at once
    val allCellsId = 0L

    Scaffold(
        topBar = {
            AppTopBar(
                title = stringResource(id = R.string.my_cell_title),
                onBackPressed = {
                    backPressedDispatcher.onBackPressed()
                },
                actions = {
                    TextButton(
                        onClick = {
                            navHostController.navigate("cell_indication/$allCellsId")
                        },
                    ) {
                        // The button's label is the summed count. Its click always opens the
                        // all-cells route, even when the total is 0.
                        Text(text = totalIndications.toString())
                    }
                },
            )
        },
        content = { paddingValues ->
            when (myCellData) {
                is ChangeEmailState.Loading -> {
                    LoadingIndicator()
                }

                is ChangeEmailState.Success -> {
                    // A successful but empty list gets its own message instead of an empty row of
                    // cards.
                    if (myCellData.data.isEmpty()) {
                        EmptyMessage(
                            message = stringResource(id = R.string.my_cell_empty_message),
                        )
                    } else {
                        MyCellList(
                            list = myCellData.data,
                            paddingValues = paddingValues,
                            navController = navHostController,
                        )
                    }
                }

                is ChangeEmailState.Error -> {
                    // The whole error message is the retry target. It calls the same loadDashboard
                    // as the resume observer, so the state goes back through the view model.
                    ErrorMessage(
                        modifier =
                            Modifier
                                .clickable {
                                    viewModel.loadDashboard()
                                },
                        message = stringResource(id = R.string.my_cell_error_message),
                    )
                }

                is ChangeEmailState.Idle -> Unit
            }
        },
    )
}

/**
 * Only this branch receives the scaffold padding. Every nullable text field of DashboardCellUI is
 * replaced with "" before it reaches the card.
 */
@Composable
private fun MyCellList(
    list: List<DashboardCellUI>,
    paddingValues: PaddingValues,
    navController: NavHostController,
) {
    // A single cell takes the whole width, several cells scroll horizontally
    if (list.size == 1) {
        // The scaffold padding comes first so the card sits below the top bar. The theme's large
        // horizontal spacing is then added inside it.
        Box(
            modifier =
                Modifier
                    .padding(paddingValues)
                    .fillMaxWidth()
                    .padding(horizontal = AppTheme.spacing.large),
        ) {
            val dashboardCell = list.first()
            // Passing fillMaxWidth here matters because MyCellItem appends width(300.dp) after the
            // caller's modifier. The earlier fill fixes the width to the full box, so this single
            // card is not 300dp wide.
            MyCellItem(
                modifier = Modifier.fillMaxWidth(),
                imageUrl = dashboardCell.imageUrl ?: "",
                name = dashboardCell.name,
                id = dashboardCell.id,
                reportSubtitle = dashboardCell.reportSubtitle ?: "",
                reportCount = dashboardCell.reportCount,
                materialSubtitle = dashboardCell.materialSubtitle ?: "",
                hasMaterial = dashboardCell.hasMaterial,
                indicationSubtitle = dashboardCell.indicationSubtitle ?: "",
                indicationCount = dashboardCell.indicationCount,
                materialUrl = dashboardCell.materialUrl ?: "",
                navController = navController,
            )
        }
    } else {
        // Each card in the row ends up 300dp wide with 16dp between cards, so several cells scroll
        // sideways inside the padded area.
        LazyRow(
            modifier =
                Modifier
                    .padding(paddingValues)
                    .fillMaxWidth()
                    .padding(horizontal = AppTheme.spacing.large),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // No key is given, so the lazy list identifies cards by their position in the list.
            items(list) { item ->
                MyCellItem(
                    modifier = Modifier,
                    imageUrl = item.imageUrl ?: "",
                    name = item.name,
                    id = item.id,
                    reportSubtitle = item.reportSubtitle ?: "",
                    reportCount = item.reportCount,
                    materialSubtitle = item.materialSubtitle ?: "",
                    hasMaterial = item.hasMaterial,
                    indicationSubtitle = item.indicationSubtitle ?: "",
                    indicationCount = item.indicationCount,
                    materialUrl = item.materialUrl ?: "",
                    navController = navController,
                )
            }
        }
    }
}

/**
 * Card with report, material and indication sections. The material and indication buttons are
 * enabled only when their section has content, but the "see all" links stay clickable whatever the
 * counts are.
 */
@Composable
private fun MyCellItem(
    modifier: Modifier = Modifier,
    imageUrl: String,
    name: String,
    id: Long,
    reportSubtitle: String,
    reportCount: Int = 0,
    materialSubtitle: String,
    hasMaterial: Boolean,
    indicationSubtitle: String,
    indicationCount: Int = 0,
    materialUrl: String,
    navController: NavHostController,
) {
    // The context is turned into its Activity at click time by findActivity. The report and
    // material screens are launched from that Activity, not through the navigation controller.
    val context = LocalContext.current
    // The caller's modifier comes before the fixed width, so a width constraint set by the caller
    // (such as fillMaxWidth) takes precedence over 300dp.
    ImageCard(
        modifier = modifier.width(300.dp),
        imageUrl = imageUrl,
        content = {
            Column(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = name,
                    modifier = Modifier.padding(bottom = AppTheme.spacing.large),
                    style = AppTheme.typography.title.large,
                )
                Row(
                    modifier = Modifier.padding(bottom = AppTheme.spacing.medium),
                ) {
                    Text(
                        modifier = Modifier.weight(1f),
                        text = stringResource(id = R.string.my_cell_report_title),
                        style = bold(AppTheme.typography.title.large),
                    )
                    // Opens the report list for this cell by id and name. It stays clickable even
                    // with zero reports.
                    Text(
                        modifier =
                            Modifier.clickable {
                                ReportCellMeetingActivity.start(context.findActivity(), id, name)
                            },
                        text = stringResource(id = R.string.my_cell_report_see_all),
                        style = AppTheme.typography.body.medium,
                        color = AppTheme.colors.primary,
                    )
                }
                // A count of zero or less shows the fixed resource text. Otherwise the cell's own
                // subtitle is shown, which is "" when it was null upstream.
                Text(
                    modifier = Modifier.padding(bottom = AppTheme.spacing.large),
                    text =
                        if (reportCount <= 0) {
                            stringResource(id = R.string.my_cell_report_subtitle)
                        } else {
                            reportSubtitle
                        },
                    style = AppTheme.typography.body.small,
                    color = AppTheme.colors.textSecondary,
                )
                // Enabled whatever reportCount is, so a cell's first report can be made too.
                AppButton(
                    modifier = Modifier.fillMaxWidth().padding(bottom = AppTheme.spacing.large),
                    text = stringResource(id = R.string.my_cell_report_button_text),
                    enabled = true,
                    onClick = {
                        ReportCellMeetingActivity.startNewReport(context.findActivity(), id, name)
                    },
                )
                AppDivider(
                    modifier = Modifier.padding(bottom = AppTheme.spacing.large),
                )
                // The material header mirrors the report header, with a title on the left taking
                // the free width and a "see all" link on the right.
                Row(
                    modifier = Modifier.padding(bottom = AppTheme.spacing.medium),
                ) {
                    Text(
                        modifier = Modifier.weight(1f),
                        text = stringResource(id = R.string.my_cell_material_title),
                        style = bold(AppTheme.typography.title.large),
                    )
                    Text(
                        modifier =
                            Modifier.clickable {
                                // The material URL is passed to the list screen as is, so it may
                                // be "" when the cell had none.
                                MaterialCellActivity.start(context.findActivity(), id, name, materialUrl)
                            },
                        text = stringResource(id = R.string.my_cell_material_see_all),
                        style = AppTheme.typography.body.medium,
                        color = AppTheme.colors.primary,
                    )
                }
                // Here the choice depends on the hasMaterial flag, not on a count as in the other
                // two sections.
                Text(
                    modifier = Modifier.padding(bottom = AppTheme.spacing.large),
                    text =
                        if (!hasMaterial) {
                            stringResource(id = R.string.my_cell_material_subtitle)
                        } else {
                            materialSubtitle
                        },
                    style = AppTheme.typography.body.small,
                    color = AppTheme.colors.textSecondary,
                )
                // Opens the material detail for the cell's URL. The button is disabled when
                // hasMaterial is false, so the detail screen is never started from here without
                // material.
                AppButton(
                    modifier = Modifier.fillMaxWidth().padding(bottom = AppTheme.spacing.large),
                    text = stringResource(id = R.string.my_cell_material_button_text),
                    onClick = {
                        MaterialCellDetailActivity.start(context.findActivity(), materialUrl, name)
                    },
                    enabled = hasMaterial,
                )
                AppDivider(
                    modifier = Modifier.padding(bottom = AppTheme.spacing.large),
                )
                // The indication section has no "see all" link; the top bar button covers all
                // cells at once.
                Text(
                    modifier = Modifier.padding(bottom = AppTheme.spacing.medium),
                    text = stringResource(id = R.string.my_cell_indication_title),
                    style = bold(AppTheme.typography.title.large),
                )
                // Same rule as the report subtitle: a count of zero or less falls back to the
                // resource text.
                Text(
                    modifier = Modifier.padding(bottom = AppTheme.spacing.large),
                    text =
                        if (indicationCount <= 0) {
                            stringResource(id = R.string.my_cell_indication_subtitle)
                        } else {
                            indicationSubtitle
                        },
                    style = AppTheme.typography.body.small,
                    color = AppTheme.colors.textSecondary,
                )
                // Enabled only for a positive count. It navigates with this cell's id, while the
                // top bar uses the all-cells id 0.
                AppButton(
                    modifier = Modifier.fillMaxWidth().padding(bottom = AppTheme.spacing.large),
                    enabled = indicationCount > 0,
                    text = stringResource(id = R.string.my_cell_indication_button_text),
                    onClick = {
                        navController.navigate("cell_indication/$id")
                    },
                )
            }
        },
    )
}

/**
 * The modifier goes to the inner Column, not to AppCard, so width settings size the contents and
 * the card wraps around them. The image is stacked above the caller's content with 16dp between
 * them.
 */
@Composable
fun ImageCard(
    modifier: Modifier = Modifier,
    imageUrl: String,
    content: @Composable () -> Unit,
) {
    AppCard {
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The image height follows the width at 16:9; for example, a 300dp-wide card gets an
            // image about 168.75dp tall, with square corners.
            RemoteImage(
                modifier = Modifier.aspectRatio(16f / 9f),
                url = imageUrl,
                shape = RectangleShape,
            )
            content()
        }
    }
}
