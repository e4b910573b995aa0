/*
 * Shows a kid's guardians as a titled section, with one cell for each entry in the kid's relatives
 * list. Each cell has a phone button whose tap goes through callCellphone to the view model's
 * callPhone, together with the Android context read in that cell. An edit button in the header
 * opens the guardians screen for the same kid.
 */
package kids.guardians

import android.content.Context
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Phone
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import br.com.velrerix.R
import br.com.velrerix.domain.model.kids.Guardian
import br.com.velrerix.domain.model.kids.Kid
import br.com.velrerix.presentation.kids.screens.detail.KidsDetailViewModel
import kids.guardiancell.GuardianCellCard
import kids.section.SectionCard
import presentation.kids.navigation.KidsScreen

@Composable
fun KidsGuardiansCard(kid: Kid?, viewModel: KidsDetailViewModel, navHostController: NavHostController, modifier: Modifier = Modifier) {
    // If the kid or its relatives list is null, the composable returns before drawing anything, so
    // even the header and edit button are hidden; an empty list still shows the header.
    val guardians = kid?.relatives ?: return
    // Each cell is clipped to the theme's medium shape.
    SectionCard(
        modifier = modifier,
        headerText = stringResource(R.string.kids_detail_guardians_section),
        content = {
            guardians.forEach { item: Guardian ->
                GuardianCellCard(
                    modifier = Modifier.clip(MaterialTheme.shapes.medium),
                    guardian = item,
                    trailingContent = {
                        val context = LocalContext.current
                        IconButton(onClick = { callCellphone(viewModel, item, context) }) {
                            Icon(Icons.Default.Phone, contentDescription = null)
                        }
                    },
                )
            }
        },
        headerAction = {
            IconButton(onClick = { KidsScreen.Guardians.navigate(navHostController, kid) }) {
                // The kid passed here cannot be null, because of the early return above.
                Icon(Icons.Default.Edit, contentDescription = null)
            }
        },
    )
}

// Guardians without a cellphone are passed as "-".
private fun callCellphone(viewModel: KidsDetailViewModel, guardian: Guardian, context: Context){
    viewModel.callPhone(guardian.cellphone ?: "-", context)
}
