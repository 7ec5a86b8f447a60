package net.rentatec.workbreak.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holds one shared instance per content body. Each key here must equal the key that body passes to
 * traceEventStart.
 */
@Suppress("UNCHECKED_CAST")
object ComposableSingletonsMinutesSelectorKt {
    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1783304543,
        false,
        ComposableSingletonsMinutesSelectorKt1
    ) as Function2<Composer, Int, Unit>

    internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(
        2121822936,
        false,
        ComposableSingletonsMinutesSelectorKt2
    ) as Function2<Composer, Int, Unit>

    internal val lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(
        798380189,
        false,
        ComposableSingletonsMinutesSelectorKt3
    ) as Function2<Composer, Int, Unit>

    /**
     * lambda_4's body reads lambda_3 only when it is drawn, which happens after this object has
     * finished initialising.
     */
    internal val lambda_4: Function2<Composer, Int, Unit> = composableLambdaInstance(
        858591073,
        false,
        ComposableSingletonsMinutesSelectorKt4
    ) as Function2<Composer, Int, Unit>
}
