/*
 * Renders a feeling configuration screen from a ChangeEmailState: a progress indicator while idle
 * or loading, a card of settings on success, and a centered error with a retry button for any
 * other state. On success the state flows down through DisplayCard, DisplayColumn and
 * DisplayContent, which split it into an icon header, the description rows, the next deadline and
 * the creation timestamp. The next date is read from the view model's latestFeelingDate during
 * composition, while the creation date is built from the configuration's createdAt. Retry only
 * calls loadFeelingConfiguration on the view model, and this screen changes only when a new state
 * is passed in.
 */
package br.com.velrerix.presentation.feeling.feeling_history.screens.home.components

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.com.velrerix.AppDrawables
import br.com.velrerix.presentation.feeling.feeling_history.screens.home.FeelingHistoryViewModel
import br.com.velrerix.ResourcePlurals
import br.com.velrerix.ResourceStrings
import state.ChangeEmailState
import entity.FeelingConfiguration

import java.util.Date

import dateutil.DateFormatter
import description.DescriptionText
import button.ButtonText
import icon.IconText
import loading.LoadingIndicator

// Shows the loaded feeling configuration, or an error with a retry action.
@Composable
internal fun FeelingHistoryPermissionItem(
    feelingConfigurationUI: ChangeEmailState,
    viewModel: FeelingHistoryViewModel,
) {
    // Only Success shows data, and Idle or Loading a progress. An error falls to the error view. On
    // Success the data must be a FeelingConfiguration with a non-null createdAt, or the cast or
    // `!!` throws during composition.
    when (feelingConfigurationUI) {
        is ChangeEmailState.Idle, is ChangeEmailState.Loading -> LoadingIndicator()

        is ChangeEmailState.Success -> DisplayCard(
            feelingConfigurationUI,
            viewModel.latestFeelingDate,
            Date((feelingConfigurationUI.data as FeelingConfiguration).createdAt!!)
        )

        else -> {
            // The else branch catches every state that is not Idle, Loading or Success, so any
            // other ChangeEmailState subtype also ends up on this error view.
            DisplayScreenError(
                text = stringResource(id = ResourceStrings.feeling_permission_error),
                buttonText = stringResource(id = ResourceStrings.label_try_again),
                action = { viewModel.loadFeelingConfiguration() },
            )
        }
    }
}

@Composable
fun DisplayCard(
    processed: ChangeEmailState.Success,
    nextDate: Date?,
    date: Date,
) {
    Card(
        modifier = Modifier.padding(horizontal = 16.dp),
        shape = MaterialTheme.shapes.medium,
        backgroundColor = MaterialTheme.colors.surface,
    ) {
        // rememberScrollState keeps the scroll position across recompositions for as long as
        // DisplayCard stays in the composition.
        DisplayColumn(rememberScrollState(), processed, nextDate, date)
    }
}

@Composable
fun DisplayColumn(
    scrollState: ScrollState,
    processed: ChangeEmailState.Success,
    nextDate: Date?,
    date: Date,
) {
    // The padding comes after verticalScroll, so the 16 dp inset sits inside the scrollable area
    // and scrolls with the content instead of staying fixed around it.
    Column(
        modifier = Modifier
            .then(
                Modifier
                    .fillMaxWidth()
                    .verticalScroll(scrollState)
                    .padding(16.dp)
            )
    ) {
        DisplayContent(processed, nextDate, date)
    }
}

@Composable
fun DisplayContent(
    processed: ChangeEmailState.Success,
    nextDate: Date?,
    date: Date,
) {
    IconText(
        iconRes = AppDrawables.ic_success,
        title = stringResource(id = ResourceStrings.feeling_permission_updated_data),
        titleFontSize = 18.sp,
        iconSize = 24.dp
    )
    // The data is cast again here, so the caller's precondition still holds: any data that is not
    // a FeelingConfiguration throws ClassCastException at this point.
    DisplayDescriptions(feelingConfiguration = processed.data as FeelingConfiguration)
    DisplayDeadline(nextDate)
    DisplayCreationDate(date = date)
}

// Falls back to a "no next date" text when there is no deadline.
@Composable
private fun DisplayDeadline(date: Date?) {
    DescriptionText(
        title = stringResource(id = ResourceStrings.feeling_permission_feeling_sending_deadline),
        description = date?.let { DateFormatter.formatDate(it) } ?: stringResource(
            id = ResourceStrings.feeling_permission_no_next_date
        )
    )
}

/**
 * The string resource takes the formatted date and then the time as two format arguments, in that
 * order, and the Row's End arrangement pushes the text to the right edge.
 */
@Composable
fun DisplayCreationDate(date: Date) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End
    ) {
        Text(
            text = stringResource(
                id = ResourceStrings.feeling_notification_created_at,
                DateFormatter.formatDate(date),
                DateFormatter.formatTime(date)
            ),
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Null notificationEnabled counts as disabled because it is compared with true. Each count field
 * must be non-null or `!!` throws, and toInt converts it before it is used as a plural count.
 */
@Composable
fun DisplayDescriptions(feelingConfiguration: FeelingConfiguration) {
    DisplayDescriptionWithCondition(
        titleRes = ResourceStrings.feeling_permission_notification_sending,
        condition = feelingConfiguration.notificationEnabled == true,
        trueRes = ResourceStrings.feeling_permission_enabled,
        falseRes = ResourceStrings.feeling_permission_disabled
    )
    // For example, an interventionFrequency of 3 selects the feeling_permission_days form for 3
    // and also fills 3 into that text.
    DisplayDescriptionWithTitleAndPluralString(
        titleRes = ResourceStrings.feeling_permission_intervention_notification_frequency,
        pluralRes = ResourcePlurals.feeling_permission_days,
        quantity = feelingConfiguration.interventionFrequency!!.toInt()
    )
    DisplayDescriptionWithTitleAndPluralString(
        titleRes = ResourceStrings.feeling_permission_blacklist_after,
        pluralRes = ResourcePlurals.feeling_permission_notification,
        quantity = feelingConfiguration.blacklistAfter!!.toInt()
    )
    DisplayDescriptionWithTitleAndPluralString(
        titleRes = ResourceStrings.feeling_permission_recovery_message_after,
        pluralRes = ResourcePlurals.feeling_permission_days,
        quantity = feelingConfiguration.recoveryMessageAfter!!.toInt()
    )
}

@Composable
fun DisplayDescriptionWithCondition(
    @StringRes titleRes: Int,
    condition: Boolean,
    @StringRes trueRes: Int,
    @StringRes falseRes: Int,
) {
    // Only the string id chosen by condition is resolved, so trueRes and falseRes are never both
    // looked up.
    DescriptionText(
        title = stringResource(id = titleRes),
        description = stringResource(id = if (condition) trueRes else falseRes)
    )
}

@Composable
fun DisplayDescriptionWithTitleAndPluralString(
    @StringRes titleRes: Int, @PluralsRes pluralRes: Int, quantity: Int,
) {
    // The quantity is passed twice: count picks the plural form under the locale's rules, and the
    // trailing argument fills the number into the format. With 1 in English, the "one" form is
    // chosen and shows 1.
    DescriptionText(
        title = stringResource(id = titleRes),
        description = pluralStringResource(
            id = pluralRes,
            count = quantity,
            quantity
        )
    )
}

@Composable
fun DisplayScreenError(
    text: String,
    buttonText: String,
    action: () -> Unit,
) {
    // fillMaxSize together with centered arrangement and alignment places the message and button
    // in the middle of the available space. The bottom padding is applied before background, so
    // the 16 dp strip at the bottom is not painted with the background color.
    Column(
        modifier = Modifier
            .then(
                Modifier
                    .fillMaxSize()
                    .padding(bottom = 16.dp)
            )
            .background(color = MaterialTheme.colors.background),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(bottom = 12.dp)
        )
        // The caller's retry lambda is passed through unchanged, and the button is colored with
        // the theme's secondary color.
        ButtonText(text = buttonText, action = action, color = MaterialTheme.colors.secondary)
    }
}
