package icon

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/** A 48 dp status icon tinted [tint] (a Color's packed value), in a form that Java can call. */
@Composable
fun StatusIcon(painter: Painter, tint: Long) =
    Icon(painter, contentDescription = null, modifier = Modifier.size(48.dp), tint = Color(tint.toULong()))
