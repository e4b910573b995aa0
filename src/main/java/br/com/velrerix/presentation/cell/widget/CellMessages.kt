package br.com.velrerix.presentation.cell.widget

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import theme.AppTheme

/** A message in the middle of the space it is given, when there is nothing to list. */
@Composable
fun EmptyMessage(modifier: Modifier = Modifier, message: String) =
    CenteredMessage(modifier, message, AppTheme.colors.textSecondary)

/** A failure's message in the middle of the space it is given. */
@Composable
fun ErrorMessage(modifier: Modifier = Modifier, message: String) = CenteredMessage(modifier, message, AppTheme.colors.error)

@Composable
private fun CenteredMessage(modifier: Modifier, message: String, color: Color) {
    Box(modifier.fillMaxSize().padding(AppTheme.spacing.large), contentAlignment = Alignment.Center) {
        Text(message, color = color, textAlign = TextAlign.Center, style = AppTheme.typography.body.large)
    }
}
