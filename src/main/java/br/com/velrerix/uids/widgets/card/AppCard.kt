package br.com.velrerix.uids.widgets.card

import androidx.compose.material3.Card
import androidx.compose.runtime.Composable

/** The design system's card. */
@Composable
fun AppCard(content: @Composable () -> Unit) = Card { content() }
