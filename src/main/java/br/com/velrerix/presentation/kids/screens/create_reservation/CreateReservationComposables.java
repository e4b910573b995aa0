/*
 * Builds three composable lambdas once, when the class loads, each wrapping the Function2
 * singleton that draws the warning, success or error status icon for reservation creation; each
 * getter returns its static field, so every caller shares one instance.
 */
package br.com.velrerix.presentation.kids.screens.create_reservation;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class CreateReservationComposables {
    public static final CreateReservationComposables INSTANCE = new CreateReservationComposables();

    /**
     * The false argument is the lambda's tracked flag; the same value is used for all three icons.
     */
    public static Function2 warningIcon = ComposableLambdaKt.composableLambdaInstance(1978864165, false, CreateReservationWarningIcon.INSTANCE);

    public static Function2 successIcon = ComposableLambdaKt.composableLambdaInstance(-2115879947, false, CreateReservationSuccessIcon.INSTANCE);

    public static Function2 errorIcon = ComposableLambdaKt.composableLambdaInstance(1163135535, false, CreateReservationErrorIcon.INSTANCE);

    public final Function2 getWarningIcon() {
        return warningIcon;
    }

    public final Function2 getSuccessIcon() {
        return successIcon;
    }

    public final Function2 getErrorIcon() {
        return errorIcon;
    }
}
