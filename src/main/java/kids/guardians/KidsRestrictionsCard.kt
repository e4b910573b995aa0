/*
 * Renders a child's restrictions as a summary card of icon-and-text rows, followed by up to four
 * free-text detail cards. KidsRestrictionsCard puts the summary SectionCard first and fills it
 * with RestrictionItems. It then calls KidsRestrictionsDetailCard for the food, allergy, special
 * and other text, and each of those draws nothing when its text is null or empty. RestrictionItems
 * turns each restriction field into a yes/no flag for RestrictionItem, which picks tint, opacity
 * and one of two strings from that flag. The can-go-alone row also depends on a stored app
 * preference.
 */
package kids.guardians

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.com.velrerix.R
import br.com.velrerix.domain.model.kids.KidsRestrictions

import kids.section.SectionCard

import preferences.AppPreferences

@Composable
fun KidsRestrictionsCard(restrictions: KidsRestrictions, modifier: Modifier = Modifier) {
  Column {
    // The summary rows go inside the section card, while the detail cards sit outside it in the
    // same column, so the summary always appears even when every detail card is skipped.
    SectionCard(modifier, stringResource(R.string.kids_detail_restriction_section), {
      RestrictionItems(restrictions)
    })
    KidsRestrictionsDetailCard(title = stringResource(R.string.kids_detail_restriction_food_section), text = restrictions.food)
    KidsRestrictionsDetailCard(title = stringResource(R.string.kids_detail_restriction_allergy_section), text = restrictions.allergy)
    KidsRestrictionsDetailCard(title = stringResource(R.string.kids_detail_restriction_special_section), text = restrictions.special)
    KidsRestrictionsDetailCard(title = stringResource(R.string.kids_detail_observations_section), text = restrictions.other)
  }
}

@Composable
fun RestrictionItem(
  modifier: Modifier = Modifier,
  isPositive: Boolean?,
  icon: Painter,
  positiveText: String,
  negativeText: String
) {
  Row(
    modifier = modifier.padding(top = 16.dp),
    verticalAlignment = Alignment.CenterVertically
  ) {
    // Only an explicit true counts as positive; false and null both get the variant colour, 0.6
    // alpha and negativeText.
    val tint = if (isPositive == true) {
      colorResource(R.color.on_surface)
    } else {
      colorResource(R.color.on_surface_variant)
    }
    Icon(
      painter = icon,
      contentDescription = null,
      modifier = Modifier.size(32.dp).alpha(if (isPositive == true) 1.0f else 0.6f),
      tint = tint
    )
    Spacer(Modifier.width(8.dp))
    Text(
      text = if (isPositive == true) positiveText else negativeText,
      fontSize = 18.sp
    )
  }
}

@Composable
fun RestrictionItems(restrictions: KidsRestrictions) {
  Column {
    // showPhoto must be non-null here because of the !! assertion; true selects the no-restriction
    // photo icon, and the same flag then chooses the text in RestrictionItem.
    val photoIcon = if (restrictions.showPhoto!!) {
      painterResource(R.drawable.ic_kids_no_restriction_photo)
    } else {
      painterResource(R.drawable.ic_kids_restriction_photo)
    }
    RestrictionItem(
      isPositive = restrictions.showPhoto,
      icon = photoIcon,
      positiveText = stringResource(R.string.kids_detail_restriction_can_take_photo),
      negativeText = stringResource(R.string.kids_detail_restriction_cant_take_photo)
    )
    // Positive means restriction text exists: food = null or "" gives the no-restriction text at
    // 0.6 alpha, while food = "nuts" gives the has-restriction text at full opacity; allergy and
    // special follow the same rule.
    RestrictionItem(
      isPositive = !restrictions.food.isNullOrEmpty(),
      icon = painterResource(R.drawable.ic_kids_restriction_food),
      positiveText = stringResource(R.string.kids_detail_has_restriction_food),
      negativeText = stringResource(R.string.kids_detail_no_restriction_food)
    )
    RestrictionItem(
      isPositive = !restrictions.allergy.isNullOrEmpty(),
      icon = painterResource(R.drawable.ic_kids_restriction_allergies),
      positiveText = stringResource(R.string.kids_detail_has_restriction_allergy),
      negativeText = stringResource(R.string.kids_detail_no_restriction_allergy)
    )
    RestrictionItem(
      isPositive = !restrictions.special.isNullOrEmpty(),
      icon = painterResource(R.drawable.ic_kids_special_needs),
      positiveText = stringResource(R.string.kids_detail_has_restriction_special),
      negativeText = stringResource(R.string.kids_detail_no_restriction_special)
    )
    // The "can go alone" row is only shown when the authorized-children check-in setting is on
    val authorizedChildrenEnabled = AppPreferences.getInstance().getBoolean("CHECK_IN_CHECK_OUT_AUTHORIZED_CHILDREN", false)
    // If the key was never stored, the default false applies and the row is hidden; when the row
    // is shown, a null canGoAlone renders as the cant-go-alone text.
    if (authorizedChildrenEnabled) {
      RestrictionItem(
        isPositive = restrictions.canGoAlone,
        icon = painterResource(R.drawable.ic_kids_can_go_alone),
        positiveText = stringResource(R.string.kids_detail_can_go_alone),
        negativeText = stringResource(R.string.kids_detail_cant_go_alone)
      )
    }
  }
}
