package net.rentatec.workbreak.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object ComposableSingletonsBottomButtonKt1 : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // The body is skipped only when changed masked with 0xB equals 0x2 and the composer allows
        // skipping.
        if (changed and 0xB == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // This key must equal the one given to composableLambdaInstance for lambda_1, so
                // the trace matches that instance.
                traceEventStart(
                    -85963566,
                    changed,
                    -0x1,
                    "net.rentatec.workbreak.ui.ComposableSingletons\$BottomButtonKt.lambda-1.<anonymous> (BottomButton.kt:37)"
                )
            }
            @Suppress("UNCHECKED_CAST")
            (@Composable {
                BottomButton(
                    text = "Start",
                    onClick = ComposableSingletonsBottomButtonKt1_1
                )
            } as Function2<Composer, Int, Unit>)(composer, 0x36)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

}
