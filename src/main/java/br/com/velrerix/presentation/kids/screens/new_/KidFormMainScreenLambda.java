/*
 * Stores the arguments of a finish-registration dialog in final fields so the dialog can be run
 * later as a composable lambda taking a Composer and changed flags.
 */
package br.com.velrerix.presentation.kids.screens.new_;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Captures twelve dialog arguments and forwards them to showFinishRegistrationDialog in
 * constructor order, not field order. Several share a type (four Strings, three Function0, two ints),
 * so a swapped argument still compiles.
 */
public final class KidFormMainScreenLambda implements Function2 {
    /**
     * Every field is final and set only in the constructor, so an instance forwards the same
     * twelve values on each invocation.
     */
    public final Function2 content;
    public final String label;
    public final int maxLength;
    public final int minLength;
    public final boolean enabled;
    public final Function0 onConfirm;
    public final Function0 onDismiss;
    public final Function1 onValueChange;
    public final String placeholder;
    public final Function0 onRetry;
    public final String subtitle;
    public final String title;

    /**
     * Each parameter is stored as given, nulls included; no value is checked here, including the
     * two lengths.
     */
    public KidFormMainScreenLambda(Function2 content, String title, String subtitle, boolean enabled, Function1 onValueChange, String placeholder, Function0 onRetry, String label, Function0 onDismiss, Function0 onConfirm, int maxLength, int minLength) {
        this.content = content;
        this.title = title;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.onValueChange = onValueChange;
        this.placeholder = placeholder;
        this.onRetry = onRetry;
        this.label = label;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.maxLength = maxLength;
        this.minLength = minLength;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The Composer and changed flags come from the caller; obj2 is cast to Integer, not Number
        // as in the icon renderers, so only a boxed Integer or null passes, and the dialog
        // function's result is returned unchanged.
        return KidFormMainScreenKt.showFinishRegistrationDialog(this.content, this.title, this.subtitle, this.enabled, this.onValueChange, this.placeholder, this.onRetry, this.label, this.onDismiss, this.onConfirm, this.maxLength, this.minLength, (Composer) obj, (Integer) obj2);
    }
}
