/*
 * Shows one feeling history as cards: the state picks progress, error or the list, the search text
 * filters its entries, and the type colours each card's side bar.
 */
package br.com.velrerix.presentation.feeling.feeling_history.screens.home.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import br.com.velrerix.ResourceStrings
import br.com.velrerix.domain.model.feeling.FeelingHistoryItem
import br.com.velrerix.presentation.feeling.feeling_history.screens.home.FeelingHistoryViewModel
import dateutil.DateFormatter
import loading.LoadingIndicator
import state.ChangeEmailState

/**
 * The entries of one history whose title or message holds [searchText] (case ignored); Idle or
 * Loading shows a progress, and Error the error view, whose retry reloads the history.
 */
@Composable
fun FeelingHistoryList(
    historyState: ChangeEmailState,
    type: FeelingHistoryCustomBarTypeEnum,
    viewModel: FeelingHistoryViewModel,
    searchText: String,
) {
    // Returns right after the indicator, so nothing else is drawn.
    if (historyState is ChangeEmailState.Idle || historyState is ChangeEmailState.Loading) return LoadingIndicator()
    // Any state left after Idle, Loading and Success, such as Error, lands here.
    if (historyState !is ChangeEmailState.Success) {
        DisplayScreenError(
            text = stringResource(ResourceStrings.feeling_history_error),
            buttonText = stringResource(ResourceStrings.label_try_again),
            action = { viewModel.loadFeelingHistory() },
        )
        return
    }
    // Success data must be a list of FeelingHistoryItem; other elements throw ClassCastException
    // when the filter reads them.
    @Suppress("UNCHECKED_CAST")
    val entries = (historyState.data as List<FeelingHistoryItem>).filter {
        // An empty search text matches every entry; "pra" keeps an entry titled "Prayer" because
        // case is ignored.
        it.title.contains(searchText, ignoreCase = true) || it.message.contains(searchText, ignoreCase = true)
    }
    LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Every entry of the list gets the same bar colour, taken from type.
        items(entries) { FeelingHistoryEntry(it, type) }
    }
}

@Composable
private fun FeelingHistoryEntry(entry: FeelingHistoryItem, type: FeelingHistoryCustomBarTypeEnum) {
    Card(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        // IntrinsicSize.Min sizes the row to the text column, so the 6 dp bar's fillMaxHeight
        // matches the card's content height.
        Row(Modifier.height(IntrinsicSize.Min)) {
            Spacer(Modifier.width(6.dp).fillMaxHeight().background(type.barColor))
            Column(Modifier.padding(12.dp)) {
                Text(entry.title, fontWeight = FontWeight.Bold)
                Text(entry.message)
                // Date and time of the same value, joined by one space.
                Text("${DateFormatter.formatDate(entry.date)} ${DateFormatter.formatTime(entry.date)}")
            }
        }
    }
}
