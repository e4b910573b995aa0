/*
 * Wraps content in a Material 3 Card whose container colour and resting elevation come from the
 * app theme instead of Card's defaults. The caller's modifier goes straight to the card.
 */
package br.com.velrerix.uids.widgets.card

import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.AppTheme

/** A white card with a light shadow around [content]. */
@Composable
fun CardComponent(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Card(
        modifier = modifier,
        colors = CardDefaults.cardColors(containerColor = AppTheme.colors.neutralWhite),
        elevation = CardDefaults.cardElevation(defaultElevation = AppTheme.dimens.small),
    ) { content() }
}
