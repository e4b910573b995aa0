/*
 * Reusable Compose content for the check-in-with-printer screen: two 48 dp status icons, one for
 * error and one for success, each tinted with its matching app color, plus a list header showing a
 * printer icon with a title and subtitle. Because they are stored as lambda values, they can be
 * passed straight into slot parameters. The header lambda has a LazyItemScope receiver, so it can
 * only run inside a lazy list item.
 */
package br.com.velrerix.presentation.kids.screens.check_in_with_printer

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import br.com.velrerix.AppColors
import br.com.velrerix.AppDrawables
import br.com.velrerix.ResourceStrings
import components.HeaderImageItem

internal object CheckInWithPrinterComposables {
    /**
     * A null contentDescription makes accessibility services treat the icon as decorative, so it
     * is not announced.
     */
    val errorIconComposable: @Composable () -> Unit = {
        Icon(
            modifier = Modifier.size(48.dp),
            painter = painterResource(AppDrawables.ic_error),
            contentDescription = null,
            tint = colorResource(AppColors.error)
        )
    }

    val successIconComposable: @Composable () -> Unit = {
        Icon(
            modifier = Modifier.size(48.dp),
            painter = painterResource(AppDrawables.ic_success),
            contentDescription = null,
            tint = colorResource(AppColors.success)
        )
    }

    /**
     * Title and subtitle are looked up with stringResource during composition, so they follow the
     * current locale and configuration.
     */
    val printerHeaderComposable: @Composable LazyItemScope.() -> Unit = {
        HeaderImageItem(
            drawableIconRes = AppDrawables.ic_printer,
            iconSize = 24.dp,
            headerTextTitle = stringResource(ResourceStrings.kids_check_in_with_printer_title),
            headerSubtitle = stringResource(ResourceStrings.kids_check_in_with_printer_subtitle)
        )
    }
}
