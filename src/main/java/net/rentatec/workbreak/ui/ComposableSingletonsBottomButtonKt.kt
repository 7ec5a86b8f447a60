/*
 * Provides startButton, one shared composable lambda that draws a BottomButton labelled "Start"
 * with StartButtonClick as its click handler. composableLambdaInstance wraps the StartButton body
 * object under a fixed key. On each call the body either skips its group or draws the button, with
 * trace start and end calls around it while tracing is active.
 */
package net.rentatec.workbreak.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object ComposableSingletonsBottomButtonKt {
    /**
     * There is one shared wrapper around StartButton. Its key must match
     * the key that body traces with.
     */
    @Suppress("UNCHECKED_CAST")
    internal val startButton: @Composable () -> Unit = composableLambdaInstance(
        -85963566,
        false,
        StartButton
    ) as @Composable () -> Unit

    private object StartButton : Function2<Composer, Int, Unit> {
        override fun invoke(
            composer: Composer,
            changed: Int
        ) {
            // Masking changed with 0xB keeps bits 0, 1 and 3, and the group is skipped only when
            // the result is exactly 0x2 and the composer is skipping. For example, changed 0x2 can
            // skip, while 0x3 gives 0x3 and always draws the button.
            if (changed and 0xB == 0x2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    // This key must equal the one given to composableLambdaInstance for startButton, so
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
                        onClick = StartButtonClick
                    )
                } as Function2<Composer, Int, Unit>)(composer, 0x36)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }

    }

    private object StartButtonClick : Function0<Unit> {
        override fun invoke() {
        }
    }
}
