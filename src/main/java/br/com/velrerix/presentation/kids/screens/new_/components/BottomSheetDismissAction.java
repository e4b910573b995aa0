package br.com.velrerix.presentation.kids.screens.new_.components;

import android.content.Context;

import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.runtime.j1_2;

import kotlinx.coroutines.o0_2;

import kr.a_2;

/**
 * Invoking this runs BottomSheetContentKt.onGalleryClicked$lambda$7 with no argument. Here context
 * comes first in the constructor, and both launchers share a type, so check their order at each
 * call site.
 */
public final class BottomSheetDismissAction implements a_2 {
    public final Context context;
    public final androidx.activity.compose.d_2 galleryLauncher;
    public final o0_2 scope;
    public final j1_2 $pendingState;
    public final androidx.activity.compose.d_2 cameraLauncher;
    public final ModalBottomSheetState sheetState;

    public BottomSheetDismissAction(Context context, androidx.activity.compose.d_2 galleryLauncher, o0_2 scope, j1_2 pendingState, androidx.activity.compose.d_2 cameraLauncher, ModalBottomSheetState sheetState) {
        this.context = context;
        this.galleryLauncher = galleryLauncher;
        this.scope = scope;
        this.$pendingState = pendingState;
        this.cameraLauncher = cameraLauncher;
        this.sheetState = sheetState;
    }

    @Override // kr.a_2
    public final Object invoke() {
        return BottomSheetContentKt.onGalleryClicked$lambda$7(this.context, this.galleryLauncher, this.scope, this.$pendingState, this.cameraLauncher, this.sheetState);
    }
}
