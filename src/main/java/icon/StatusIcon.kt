package icon

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/*
 * Icons for the lowered Compose classes written in Java: Compose's Icon takes a Color and a Dp,
 * value classes that Java can't pass, so these take resource ids.
 */

/** A 48dp status icon tinted with [tint]. */
@Composable
fun StatusIcon(@DrawableRes icon: Int, @ColorRes tint: Int) =
    Icon(painterResource(icon), contentDescription = null, modifier = Modifier.size(48.dp), tint = colorResource(tint))

/** An icon tinted with the theme's colour for content on the background. */
@Composable
fun OnBackgroundIcon(@DrawableRes icon: Int) =
    Icon(painterResource(icon), contentDescription = null, tint = MaterialTheme.colors.onBackground)
