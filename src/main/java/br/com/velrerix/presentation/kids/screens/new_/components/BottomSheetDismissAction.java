/*
 * Packages the bottom sheet's context, both launchers, coroutine scope, pending state and sheet
 * state into a Function0, so a callback taking no arguments can run onGalleryClicked with them.
 */
package br.com.velrerix.presentation.kids.screens.new_.components;

import android.content.Context;

import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.runtime.MutableState;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function0;

/**
 * Invoking this runs BottomSheetContentKt.onGalleryClicked with no argument. Here context
 * comes first in the constructor, and both launchers share a type, so check their order at each
 * call site.
 */
public final class BottomSheetDismissAction implements Function0 {
    /**
     * Each field holds the reference passed in and is never reassigned, so later changes made
     * through pendingState or sheetState are seen when the action runs.
     */
    public final Context context;
    public final androidx.activity.compose.ManagedActivityResultLauncher galleryLauncher;
    public final CoroutineScope scope;
    public final MutableState pendingState;
    public final androidx.activity.compose.ManagedActivityResultLauncher cameraLauncher;
    public final ModalBottomSheetState sheetState;

    public BottomSheetDismissAction(Context context, androidx.activity.compose.ManagedActivityResultLauncher galleryLauncher, CoroutineScope scope, MutableState pendingState, androidx.activity.compose.ManagedActivityResultLauncher cameraLauncher, ModalBottomSheetState sheetState) {
        this.context = context;
        this.galleryLauncher = galleryLauncher;
        this.scope = scope;
        this.pendingState = pendingState;
        this.cameraLauncher = cameraLauncher;
        this.sheetState = sheetState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Arguments are passed positionally in this constructor's order; whatever onGalleryClicked
        // returns is handed back to the caller.
        return BottomSheetContentKt.onGalleryClicked(this.context, this.galleryLauncher, this.scope, this.pendingState, this.cameraLauncher, this.sheetState);
    }
}
