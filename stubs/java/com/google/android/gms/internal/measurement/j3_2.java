// Stand-in for Play services' helpers: the process-wide cache of flag overrides, a coroutine
// launcher (kotlinx-coroutines) and an array as a List.
package com.google.android.gms.internal.measurement;

import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class j3_2 {
    public static volatile zzii a;

    // block is a suspend (CoroutineScope) -> Unit.
    public static Job t(CoroutineScope scope, Object block) {
        return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) block);
    }

    public static List v(Object[] array) {
        return Arrays.asList(array);
    }
}
