package br.com.velrerix.presentation.feeling.feeling_history.screens.home.components

import androidx.compose.ui.graphics.Color
import theme.AppColorScheme

/** Which history a list shows, and the colour of the bar beside each of its entries. */
enum class FeelingHistoryCustomBarTypeEnum(val barColor: Color) {
    NOTIFICATION(AppColorScheme.primary),
    SCHECDULER(AppColorScheme.secondary),
}
