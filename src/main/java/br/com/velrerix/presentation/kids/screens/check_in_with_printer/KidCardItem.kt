/*
 * Draws a KidCardUI as a full-width card. A missing name or title shows as empty text.
 */
package br.com.velrerix.presentation.kids.screens.check_in_with_printer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import br.com.velrerix.presentation.kids.screens.qr_code.ui.KidCardUI

/** A kid's card: its name, and the classroom with its date and time. */
@Composable
fun KidCardItem(kid: KidCardUI) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp)) {
            Text(kid.name.orEmpty(), fontWeight = FontWeight.Bold)
            Text(kid.title.orEmpty())
            // Null parts are dropped and the rest are joined by " – ". Every 'T' then becomes a
            // space, so a date-time such as yyyy-MM-ddTHH:mm reads with a space in the middle.
            // With both parts null, the line is empty.
            Text(listOfNotNull(kid.date, kid.time).joinToString(" – ").replace('T', ' '))
        }
    }
}
