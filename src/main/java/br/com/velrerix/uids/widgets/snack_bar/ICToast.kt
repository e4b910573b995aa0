/*
 * Shows a timed, toast-style notification inside a Compose dialog window. While the caller-owned
 * showToast flag is true, ICToast opens a dialog that cannot be dismissed from outside, moves its
 * window to the requested gravity and removes the dim behind it, then draws ToastTypeView.
 * ToastTypeView picks an icon and a theme color for each ToastType and passes them to
 * CustomToastView, which lays out an icon, a one-line title, a close button and a two-line
 * description on a colored card. The timer and the close button both hide the toast only by
 * writing false to showToast, so the caller sets it back to true to show the toast again.
 */
package br.com.velrerix.uids.widgets.snack_bar

import android.view.Gravity
import android.view.WindowManager
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import kotlinx.coroutines.delay
import br.com.velrerix.uids.R
import typography.bold
import theme.AppTheme

@Composable
fun ToastTypeView(
    title: String,
    description: String,
    dismissAction: () -> Unit,
    messageType: ToastType,
) {
    // Warning and Info use the same icon drawable and differ only in card color.
    when (messageType) {
        ToastType.Success ->
            CustomToastView(
                painter = painterResource(R.drawable.ic_ds_circle_success),
                title = title,
                description = description,
                color = AppTheme.colors.success,
                onDismiss = dismissAction,
            )
        ToastType.Error ->
            CustomToastView(
                painter = painterResource(R.drawable.ic_ds_circle_close),
                title = title,
                description = description,
                color = AppTheme.colors.error,
                onDismiss = dismissAction,
            )
        ToastType.Warning ->
            CustomToastView(
                painter = painterResource(R.drawable.ic_ds_circle_info),
                title = title,
                description = description,
                color = AppTheme.colors.warning,
                onDismiss = dismissAction,
            )
        ToastType.Info ->
            CustomToastView(
                painter = painterResource(R.drawable.ic_ds_circle_info),
                title = title,
                description = description,
                color = AppTheme.colors.info,
                onDismiss = dismissAction,
            )
    }
}

@Composable
private fun CustomToastView(
    painter: Painter,
    title: String,
    description: String,
    color: Color,
    onDismiss: () -> Unit,
) {
    // The card background is the type color, and white is set as the content color, which the
    // Icons and Texts inside use by default.
    Card(
        shape = AppTheme.shapes.medium,
        colors =
            CardDefaults.cardColors(
                containerColor = color,
                contentColor = AppTheme.colors.neutralWhite,
            ),
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // This row and the close icon are both weighted, so the leftover width is split 1
                // to 0.1, giving the title about ten elevenths before it ellipsizes.
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painter = painter,
                        contentDescription = null,
                        modifier =
                            Modifier
                                .size(24.dp),
                    )
                    Text(
                        text = title,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = bold(AppTheme.typography.body.small),
                    )
                }
                // Close button without a ripple indication
                Icon(
                    Icons.Default.Close,
                    contentDescription = null,
                    modifier =
                        Modifier
                            .weight(0.1f)
                            .size(24.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                            ) { onDismiss.invoke() },
                )
            }
            // The description is capped at two lines and ends with an ellipsis when it is longer.
            Text(
                text = description,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = AppTheme.typography.label.small,
            )
        }
    }
}

@Composable
fun ICToast(
    title: String,
    description: String,
    messageType: ToastType,
    duration: ToastDuration = ToastDuration.Long,
    gravity: Int = Gravity.BOTTOM,
    showToast: MutableState<Boolean>,
) {
    // Writing false to the flag removes the dialog from composition, and that also cancels the
    // pending LaunchedEffect below.
    if (showToast.value) {
        // The key is always true at this point, so the timer starts once each time the toast
        // enters composition. For example, with the default ToastDuration.Long it waits that many
        // milliseconds and then hides the toast. If the close button is tapped first, the effect
        // leaves composition and is cancelled before it writes anything.
        LaunchedEffect(showToast.value) {
            delay(duration.millis)
            showToast.value = false
        }
        // Back press, outside taps and onDismissRequest are all ignored, so only the timer or the
        // close button can hide the toast. The platform default dialog width is turned off.
        Dialog(
            onDismissRequest = ::doNothing,
            properties =
                DialogProperties(
                    dismissOnBackPress = false,
                    dismissOnClickOutside = false,
                    usePlatformDefaultWidth = false,
                ),
        ) {
            // Inside Dialog content, the parent of the current view provides the dialog's window.
            // Outside a Dialog this cast would throw. These window calls run again on every
            // recomposition of the content.
            val dialogWindowProvider = LocalView.current.parent as DialogWindowProvider
            dialogWindowProvider.window.setGravity(gravity)
            // Clearing the dim flag keeps the screen behind the toast at full brightness.
            dialogWindowProvider.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            Box(
                modifier = Modifier.padding(AppTheme.spacing.small),
            ) {
                ToastTypeView(
                    title = title,
                    description = description,
                    dismissAction = { showToast.value = false },
                    messageType = messageType,
                )
            }
        }
    }
}

/**
 * This no-op is passed as onDismissRequest, so dismiss requests from the dialog have no effect.
 */
private fun doNothing() = Unit
