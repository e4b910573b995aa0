/*
 * Draws the kid form's success status icon: invoke unboxes the Composer and changed flags, and
 * renderSuccessIcon skips when allowed, otherwise passes the success drawable and color to
 * StatusIcon.
 */
package br.com.velrerix.presentation.kids.screens.new_;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.painter.Painter;

import br.com.velrerix.AppColors;
import br.com.velrerix.AppDrawables;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.PainterResources_androidKt;

import icon.StatusIconKt;

public final class KidFormSuccessIcon implements Function2 {
    public static final KidFormSuccessIcon INSTANCE = new KidFormSuccessIcon();

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        // The boxed flags are read through Number.intValue, so any integer box works; the returned
        // Unit tells the Kotlin caller there is no result.
        renderSuccessIcon((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    /**
     * Skipping needs the low two bits of i to be 2: i = 2 or i = 6 qualify, while i = 3 gives 3
     * and renders.
     */
    public final void renderSuccessIcon(Composer composer, int i) {
        // Nothing changed since the last composition: skip this group
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // Key -1634333041 must equal KidFormComposables.successIcon's key. traceEventEnd() below is
        // under the same check, so the two calls stay paired.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1634333041, i, -1, "br.com.velrerix.presentation.kids.screens.new.ComposableSingletons$KidFormMainScreenKt.lambda-2.<anonymous> (KidFormMainScreen.kt:93)");
        }
        Painter painter = PainterResources_androidKt.painterResource(AppDrawables.ic_success, composer, 0);
        // Painter and color are resolved before StatusIcon runs, both with 0 as their changed
        // flags.
        long color = ColorResources_androidKt.colorResource(AppColors.success, composer, 0);
        StatusIconKt.StatusIcon(painter, color, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
