/*
 * Lays out a Material 3 card at full width. Inside is a padded column: the title in the theme's
 * medium title style, then the caller's content, with every child spaced by the theme's medium
 * dimension.
 */
package br.com.velrerix.uids.widgets.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.AppTheme

/** A card with its title over its content. */
@Composable
fun TitledCard(
    modifier: Modifier = Modifier,
    title: String,
    content: @Composable ColumnScope.() -> Unit,
) {
    // fillMaxWidth is chained after the caller's modifier, so every such card asks for the full
    // available width.
    Card(modifier = modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(AppTheme.dimension.x4),
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimension.medium),
        ) {
            Text(text = title, color = AppTheme.colorScheme.title, style = AppTheme.typography.title.medium)
            // The content runs in the column's scope, so its children stack below the title with
            // the same spacing.
            content()
        }
    }
}
