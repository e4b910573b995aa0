/*
 * Holds reusable composable lambdas for the kids checkout screen: two status icons and a list
 * header. Each is stored as a value, so callers can pass it into a composable slot without
 * declaring a new function.
 */
package br.com.velrerix.presentation.kids.screens.check_out

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import br.com.velrerix.R
import components.CheckoutInfo

object KidsCheckoutComposables {
    /**
     * Drawn at 48dp, twice the default Material icon size that the warning icon keeps. The null
     * content description marks it as decorative for accessibility.
     */
    val errorIconLambda: @Composable (() -> Unit) = {
        Icon(
            painter = painterResource(R.drawable.ic_error),
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            tint = colorResource(R.color.error)
        )
    }

    val warningIconLambda: @Composable (() -> Unit) = {
        Icon(
            painter = painterResource(R.drawable.ic_warning),
            contentDescription = null,
            tint = colorResource(R.color.warning)
        )
    }

    /**
     * Has a LazyItemScope receiver, so it can be passed directly as the content of a lazy list
     * item.
     */
    val checkoutHeaderLambda: @Composable LazyItemScope.() -> Unit = {
        CheckoutInfo(
            modifier = Modifier.padding(vertical = 8.dp),
            titleIcon = R.drawable.ic_checkout,
            iconSize = 24.dp,
            title = stringResource(R.string.kids_checkout_screen_title),
            subtitle = stringResource(R.string.kids_checkout_screen_subtitle)
        )
    }
}
