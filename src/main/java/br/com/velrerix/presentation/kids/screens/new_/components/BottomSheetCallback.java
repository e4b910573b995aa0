/*
 * Binds the photo bottom sheet's pending state, both activity result launchers, a coroutine scope
 * and a Context into a Function1, so a single Boolean supplied later completes the call to
 * onPhotoSourceChosen.
 */
package br.com.velrerix.presentation.kids.screens.new_.components;

import android.content.Context;

import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

/**
 * Forwards each Boolean to BottomSheetContentKt.onPhotoSourceChosen along with the six captured
 * values. Its constructor order (pendingState first) differs from BottomSheetDismissAction's, and
 * both launchers share a type, so a swap compiles.
 */
public final class BottomSheetCallback implements Function1 {
    /**
     * Fields are declared in an order matching neither this constructor nor
     * BottomSheetDismissAction's; only the names link them to the call below.
     */
    public final MutableState pendingState;
    public final androidx.activity.compose.ManagedActivityResultLauncher cameraLauncher;
    public final Context context;
    public final androidx.activity.compose.ManagedActivityResultLauncher galleryLauncher;
    public final CoroutineScope scope;
    public final ModalBottomSheetState sheetState;

    public BottomSheetCallback(MutableState pendingState, androidx.activity.compose.ManagedActivityResultLauncher galleryLauncher, androidx.activity.compose.ManagedActivityResultLauncher cameraLauncher, CoroutineScope scope, Context context, ModalBottomSheetState sheetState) {
        this.pendingState = pendingState;
        this.galleryLauncher = galleryLauncher;
        this.cameraLauncher = cameraLauncher;
        this.scope = scope;
        this.context = context;
        this.sheetState = sheetState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument is cast to Boolean, so any other non-null type fails with
        // ClassCastException; the result of onPhotoSourceChosen is returned as is.
        return BottomSheetContentKt.onPhotoSourceChosen(this.pendingState, this.galleryLauncher, this.cameraLauncher, this.scope, this.context, this.sheetState, (Boolean) obj);
    }
}
