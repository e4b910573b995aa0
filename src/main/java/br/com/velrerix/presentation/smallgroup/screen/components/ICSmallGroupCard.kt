/*
 * Shows one small group as a card with its title, its description and a full-width button whose
 * look and label depend on the group's state. The whole padded column and the button both call the
 * same onClick, so a tap anywhere on the card does the same thing as the button. The caller's
 * modifier goes only to the outer CardComponent, and the inner layout builds its own.
 */
package br.com.velrerix.presentation.smallgroup.screen.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import br.com.velrerix.ResourceStrings
import br.com.velrerix.presentation.smallgroup.ui.GroupState
import br.com.velrerix.uids.widgets.card.CardComponent
import theme.AppTheme
import button.ActionButton
import button.StatusButton

@Composable
internal fun ICSmallGroupCard(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    onClick: () -> Unit,
    groupState: GroupState,
) {
    CardComponent(modifier = modifier) {
        // clickable comes before padding, so the padded margin also responds to taps. fillMaxWidth
        // comes last, so the column spans the card's width.
        Column(
            modifier = Modifier
                .clickable(onClick = onClick)
                .padding(AppTheme.dimens.spacing)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacing),
            horizontalAlignment = Alignment.Start,
        ) {
            // The title uses the theme's title color and medium title style. This sets it apart
            // from the body-styled description below it.
            Text(
                text = title,
                color = AppTheme.colors.title,
                style = AppTheme.typography.title.medium
            )

            Text(
                text = description,
                color = AppTheme.colors.description,
                style = AppTheme.typography.body.medium
            )

            // AVAILABLE gets an ActionButton. PENDING and APPROVED both get a StatusButton that
            // differs only in its label and text color. All three reuse onClick and the theme's
            // button padding.
            when (groupState) {
                GroupState.AVAILABLE -> {
                    ActionButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(ResourceStrings.small_groups_available_button),
                        onClick = onClick,
                        textColor = AppTheme.colors.onAvailable,
                        padding = AppTheme.dimens.buttonPadding
                    )
                }
                GroupState.PENDING -> {
                    StatusButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(ResourceStrings.small_groups_pending_button),
                        onClick = onClick,
                        textColor = AppTheme.colors.onPending,
                        padding = AppTheme.dimens.buttonPadding
                    )
                }
                GroupState.APPROVED -> {
                    StatusButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(ResourceStrings.small_groups_approved_button),
                        onClick = onClick,
                        textColor = AppTheme.colors.onApproved,
                        padding = AppTheme.dimens.buttonPadding
                    )
                }
            }
        }
    }
}
