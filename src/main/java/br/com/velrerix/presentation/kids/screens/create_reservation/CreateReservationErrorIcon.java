package br.com.velrerix.presentation.kids.screens.create_reservation;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import br.com.velrerix.AppColors;
import br.com.velrerix.AppDrawables;

import kotlin.Unit;

import kr.o_2;

import r0.c_2;
import r0.f_2;

/**
 * Stateless singleton reached through CreateReservationComposables.errorIcon. invoke expects a
 * Composer and a Number; any other type throws ClassCastException.
 */
public final class CreateReservationErrorIcon implements o_2 {
    public static final CreateReservationErrorIcon INSTANCE = new CreateReservationErrorIcon();

    @Override // kr.o_2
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
        if ((i & 3) == 2 && composer.i()) {
            composer.K();
            return;
        }
        // Key 1163135535 must equal the one in CreateReservationComposables. ComposerKt.P() below
        // is under the same check and comes after the early return, so the two calls stay paired.
        if (ComposerKt.H()) {
            ComposerKt.traceEventStart(1163135535, i, -1, "br.com.velrerix.presentation.kids.screens.create_reservation.ComposableSingletons$CreateKidsReservationMainScreenKt.lambda-3.<anonymous> (CreateKidsReservationMainScreen.kt:280)");
        }
        Modifier modifier = SizeKt.t(Modifier.D, y0.i_2.g(48));
        IconKt.a(f_2.c(AppDrawables.ic_error, composer, 0), null, modifier, c_2.a(AppColors.error, composer, 0), composer, 432, 0);
        if (ComposerKt.H()) {
            ComposerKt.P();
        }
    }
}
