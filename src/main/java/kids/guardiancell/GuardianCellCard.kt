package kids.guardiancell

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import br.com.velrerix.domain.model.kids.Guardian

/** A guardian: name, kinship and phone, with [trailingContent] at the end of the row. */
@Composable
fun GuardianCellCard(modifier: Modifier = Modifier, guardian: Guardian, trailingContent: @Composable () -> Unit) {
    Row(modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(guardian.name, fontWeight = FontWeight.Bold)
            Text(listOfNotNull(stringResource(guardian.kinship.stringResource), guardian.cellphone).joinToString(" · "))
        }
        trailingContent()
    }
}
