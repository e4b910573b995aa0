package br.com.velrerix.presentation.kids.screens.create_reservation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.PainterResources_androidKt;

import br.com.velrerix.AppColors;
import br.com.velrerix.AppDrawables;

import kotlin.Unit;

import icon.StatusIconKt;

import kotlin.jvm.functions.Function2;

/**
 * Stateless singleton reached through CreateReservationComposables.errorIcon. invoke expects a
 * Composer and a Number; any other type throws ClassCastException.
 */
public final class CreateReservationErrorIcon implements Function2 {
    public static final CreateReservationErrorIcon INSTANCE = new CreateReservationErrorIcon();

    @Override // Function2
    public Object invoke(Object obj, Object obj2) {
        renderErrorIcon((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    /**
     * Only the low two bits of i decide skipping. For example, i = 6 gives 2 and may skip, while i
     * = 3 gives 3 and always draws.
     */
    public final void renderErrorIcon(Composer composer, int i) {
        // Nothing changed since the last composition: skip this group
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // Key 1163135535 must equal the one in CreateReservationComposables. ComposerKt.traceEventEnd() below
        // is under the same check and comes after the early return, so the two calls stay paired.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1163135535, i, -1, "br.com.velrerix.presentation.kids.screens.create_reservation.ComposableSingletons$CreateKidsReservationMainScreenKt.lambda-3.<anonymous> (CreateKidsReservationMainScreen.kt:280)");
        }
        StatusIconKt.StatusIcon(PainterResources_androidKt.painterResource(AppDrawables.ic_error, composer, 0), ColorResources_androidKt.colorResource(AppColors.error, composer, 0), composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
