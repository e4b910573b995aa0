/*
 * Renders centred bold text across the full available width. It is used for the classroom tag
 * inside ReservationCard's secondary-coloured card.
 */
package kids.reservation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun ReservationCardSubtitle(
    subtitle: String
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // onSecondary matches the secondary card background behind this text; the explicit
        // fontSize and fontWeight take precedence over the matching values in body1.
        Text(
            text = subtitle,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(vertical = 8.dp),
            color = MaterialTheme.colors.onSecondary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.body1,
        )
    }
}
