package kids.section

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A card of the kid detail: its header, with an optional action at its end, over its content. */
@Composable
fun SectionCard(
    modifier: Modifier = Modifier,
    headerText: String,
    content: @Composable () -> Unit,
    headerAction: @Composable () -> Unit = {},
) {
    Card(modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(headerText, Modifier.weight(1f), fontSize = 18.sp, fontWeight = FontWeight.Bold)
                headerAction()
            }
            content()
        }
    }
}
