/*
 * Wraps GuardianTrashIcon's singleton in one composable lambda created at class load, keyed
 * -1688337474 like that renderer's trace call; getTrashIcon hands every caller the same static
 * instance.
 */
package br.com.velrerix.presentation.kids.screens.guardians.main_screen;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class KidsGuardiansComposables {
    public static final KidsGuardiansComposables INSTANCE = new KidsGuardiansComposables();

    public static Function2 trashIcon = ComposableLambdaKt.composableLambdaInstance(-1688337474, false, GuardianTrashIcon.INSTANCE);

    public final Function2 getTrashIcon() {
        return trashIcon;
    }
}
