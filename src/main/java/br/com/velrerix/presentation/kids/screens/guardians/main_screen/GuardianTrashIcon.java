package br.com.velrerix.presentation.kids.screens.guardians.main_screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import br.com.velrerix.AppDrawables;

import icon.StatusIconKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GuardianTrashIcon implements Function2 {
    public static final GuardianTrashIcon INSTANCE = new GuardianTrashIcon();

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        renderTrashIcon((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void renderTrashIcon(Composer composer, int i) {
        // Nothing changed since the last composition: skip this group
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // Key -1688337474 must equal the one in KidsGuardiansComposables.trashIcon. traceEventEnd()
        // below is under the same check, so the two calls stay paired.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1688337474, i, -1, "br.com.velrerix.presentation.kids.screens.guardians.main_screen.ComposableSingletons$KidsGuardiansScreenKt.lambda-1.<anonymous> (KidsGuardiansScreen.kt:159)");
        }
        // Unlike the other icons, no size is given here, so it keeps the default icon size.
        // The tint comes from MaterialTheme rather than AppColors.
        StatusIconKt.OnBackgroundIcon(AppDrawables.ic_trash_can, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
