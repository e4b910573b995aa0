package br.com.velrerix.presentation.kids.screens.guardians.main_screen;

import androidx.compose.material.IconKt;
import androidx.compose.material.w0_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import br.com.velrerix.AppDrawables;

import kotlin.Unit;

import kr.o_2;

import r0.f_2;

public final class GuardianTrashIcon implements o_2 {
    public static final GuardianTrashIcon INSTANCE = new GuardianTrashIcon();

    @Override // kr.o_2
    public Object invoke(Object obj, Object obj2) {
        renderTrashIcon((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void renderTrashIcon(Composer composer, int i) {
        // Nothing changed since the last composition: skip this group
        if ((i & 3) == 2 && composer.i()) {
            composer.K();
            return;
        }
        // Key -1688337474 must equal the one in KidsGuardiansComposables.trashIcon. ComposerKt.P()
        // below is under the same check, so the two calls stay paired.
        if (ComposerKt.H()) {
            ComposerKt.traceEventStart(-1688337474, i, -1, "br.com.velrerix.presentation.kids.screens.guardians.main_screen.ComposableSingletons$KidsGuardiansScreenKt.lambda-1.<anonymous> (KidsGuardiansScreen.kt:159)");
        }
        // Unlike the other icons, no SizeKt.t modifier is passed here; the third argument is null.
        // The tint comes from w0_2 rather than AppColors.
        IconKt.a(f_2.c(AppDrawables.ic_trash_can, composer, 0), null, null, w0_2.a.a(composer, w0_2.b).e(), composer, 48, 4);
        if (ComposerKt.H()) {
            ComposerKt.P();
        }
    }
}
