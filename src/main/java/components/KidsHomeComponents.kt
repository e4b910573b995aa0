/*
 * Building blocks of the kids home. A menu option stacks its icon over its label. The kids list
 * shows one card per kid, and a tap navigates to the detail route built from the kid's id. The
 * error view hands its text, button text and click straight to the feeling history's
 * DisplayScreenError.
 */
package components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import br.com.velrerix.presentation.feeling.feeling_history.screens.home.components.DisplayScreenError
import br.com.velrerix.presentation.kids.screens.home.KidUIModel
import presentation.kids.navigation.KidsDestinations

/** An option of the kids menu: its icon over its label. */
@Composable
fun KidsHomeMenuItem(label: String, @DrawableRes icon: Int, onClick: () -> Unit) {
    // clickable comes before padding, so the padding is part of the tap target.
    Column(Modifier.clickable(onClick = onClick).padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // A null content description marks the icon as decorative; the label carries the meaning.
        Image(painterResource(icon), contentDescription = null, modifier = Modifier.size(40.dp))
        Text(label)
    }
}

/** The family's kids; a tap on one opens its detail. */
@Composable
fun KidsList(kids: List<KidUIModel>, navHostController: NavHostController) {
    Column(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // A plain Column with forEach, not a lazy list: every kid is composed at once.
        kids.forEach { kid ->
            Card(Modifier.fillMaxWidth().clickable { navHostController.navigate(KidsDestinations.KidsDetail.route(kid.id)) }) {
                Column(Modifier.padding(16.dp)) {
                    Text(kid.name, fontWeight = FontWeight.Bold)
                    // Null parts are dropped before joining. Age and class give "age · class",
                    // either one alone shows just that one, and neither leaves an empty line.
                    Text(listOfNotNull(kid.age, kid.className).joinToString(" · "))
                }
            }
        }
    }
}

/** A load that failed: what happened and a button to try again (the feeling history's error). */
@Composable
fun ErrorContent(text: String, buttonText: String, onClick: () -> Unit) = DisplayScreenError(text, buttonText, onClick)
