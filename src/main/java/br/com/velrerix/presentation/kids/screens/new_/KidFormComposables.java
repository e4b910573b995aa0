/*
 * Creates, at class load, one composable lambda for each of the kid form's error and success
 * icons, wrapping the KidFormErrorIcon and KidFormSuccessIcon singletons; the getters return these
 * shared static fields.
 */
package br.com.velrerix.presentation.kids.screens.new_;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class KidFormComposables {
    public static final KidFormComposables INSTANCE = new KidFormComposables();

    public static Function2 errorIcon = ComposableLambdaKt.composableLambdaInstance(-1302098216, false, KidFormErrorIcon.INSTANCE);

    public static Function2 successIcon = ComposableLambdaKt.composableLambdaInstance(-1634333041, false, KidFormSuccessIcon.INSTANCE);

    public final Function2 getErrorIcon() {
        return errorIcon;
    }

    public final Function2 getSuccessIcon() {
        return successIcon;
    }
}
