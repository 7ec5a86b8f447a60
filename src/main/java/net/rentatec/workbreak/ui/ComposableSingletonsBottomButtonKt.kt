package net.rentatec.workbreak.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletonsBottomButtonKt {
    /**
     * There is one shared wrapper around ComposableSingletonsBottomButtonKt1. Its key must match
     * the key that body traces with.
     */
    @Suppress("UNCHECKED_CAST")
    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -85963566,
        false,
        ComposableSingletonsBottomButtonKt1
    ) as Function2<Composer, Int, Unit>
}
