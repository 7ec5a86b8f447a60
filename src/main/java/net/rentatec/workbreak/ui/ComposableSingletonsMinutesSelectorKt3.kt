package net.rentatec.workbreak.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * A sample selector with fixed inputs: "Work time", initial value 60, step 5.
 */
internal object ComposableSingletonsMinutesSelectorKt3 : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        if (changed and 0xB == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    798380189,
                    changed,
                    -0x1,
                    "net.rentatec.workbreak.ui.ComposableSingletons\$MinutesSelectorKt.lambda-3.<anonymous> (MinutesSelector.kt:64)"
                )
            }
            // Updates go to ComposableSingletonsMinutesSelectorKt3_1, which discards them.
            @Suppress("UNCHECKED_CAST")
            (@Composable {
                MinutesSelector(
                    text = "Work time",
                    initialValue = 60,
                    step = 5,
                    onUpdate = ComposableSingletonsMinutesSelectorKt3_1
                )
            } as Function2<Composer, Int, Unit>)(composer, 0xDB6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
