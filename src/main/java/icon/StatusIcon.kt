package icon

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/*
 * Icons for the lowered Compose classes written in Java: Compose's Icon takes a Color and a Dp,
 * value classes that Java can't pass.
 */

/** A 48 dp status icon tinted [tint] (a Color's packed value), in a form that Java can call. */
@Composable
fun StatusIcon(painter: Painter, tint: Long) =
    Icon(painter, contentDescription = null, modifier = Modifier.size(48.dp), tint = Color(tint.toULong()))

/** An icon tinted with the theme's colour for content on the background. */
@Composable
fun OnBackgroundIcon(@DrawableRes icon: Int) =
    Icon(painterResource(icon), contentDescription = null, tint = MaterialTheme.colors.onBackground)
