package components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import icon.IconText

/** A screen's header: its icon and title, and a subtitle that tells what to do. */
@Composable
fun CheckoutInfo(modifier: Modifier = Modifier, @DrawableRes titleIcon: Int, iconSize: Dp, title: String, subtitle: String) {
    Column(modifier) {
        IconText(titleIcon, title, 20.sp, iconSize)
        Text(subtitle, Modifier.padding(top = 8.dp))
    }
}

/** The same header under the names the printer check-in gives it. */
@Composable
fun HeaderImageItem(@DrawableRes drawableIconRes: Int, iconSize: Dp, headerTextTitle: String, headerSubtitle: String) =
    CheckoutInfo(titleIcon = drawableIconRes, iconSize = iconSize, title = headerTextTitle, subtitle = headerSubtitle)
