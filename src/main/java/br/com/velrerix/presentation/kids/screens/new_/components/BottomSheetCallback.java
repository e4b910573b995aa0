package br.com.velrerix.presentation.kids.screens.new_.components;

import android.content.Context;

import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.runtime.j1_2;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.o0_2;

/**
 * Forwards each Boolean to BottomSheetContentKt.invoke$lambda$5 along with the six captured
 * values. Its constructor order (pendingState first) differs from BottomSheetDismissAction's, and
 * both launchers share a type, so a swap compiles.
 */
public final class BottomSheetCallback implements Function1 {
    public final j1_2 $pendingState;
    public final androidx.activity.compose.d_2 cameraLauncher;
    public final Context context;
    public final androidx.activity.compose.d_2 galleryLauncher;
    public final o0_2 scope;
    public final ModalBottomSheetState sheetState;

    public BottomSheetCallback(j1_2 pendingState, androidx.activity.compose.d_2 galleryLauncher, androidx.activity.compose.d_2 cameraLauncher, o0_2 scope, Context context, ModalBottomSheetState sheetState) {
        this.$pendingState = pendingState;
        this.galleryLauncher = galleryLauncher;
        this.cameraLauncher = cameraLauncher;
        this.scope = scope;
        this.context = context;
        this.sheetState = sheetState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return BottomSheetContentKt.invoke$lambda$5(this.$pendingState, this.galleryLauncher, this.cameraLauncher, this.scope, this.context, this.sheetState, (Boolean) obj);
    }
}
