/*
 * Builds four shared composable lambdas for a minutes selector: a minus icon, a plus icon, a
 * sample selector, and a preview that wraps that selector in a Surface. Each field passes a body
 * object and a fixed key to composableLambdaInstance, and each body gives the same key to
 * traceEventStart. Every body follows one pattern. It tests the changed bits and the composer's
 * skipping flag, then either skips its group or runs its content with a fixed changed value, with
 * trace calls around it while tracing is active. The preview surface reaches the sample selector
 * through the field rather than through the body object.
 */
package net.rentatec.workbreak.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("UNCHECKED_CAST")
object ComposableSingletonsMinutesSelectorKt {
    /**
     * Shared lambda that draws the minus icon, and its key must match the one DecreaseIcon passes
     * to traceEventStart.
     */
    internal val decreaseIcon: @Composable () -> Unit = composableLambdaInstance(
        -1783304543,
        false,
        DecreaseIcon
    ) as @Composable () -> Unit

    /**
     * Shared lambda for the plus icon, keyed to match IncreaseIcon's trace call.
     */
    internal val increaseIcon: @Composable () -> Unit = composableLambdaInstance(
        2121822936,
        false,
        IncreaseIcon
    ) as @Composable () -> Unit

    /**
     * Shared lambda for the sample selector, keyed to match PreviewSelector's trace call, and it
     * is declared above previewSurface, which uses it as content.
     */
    internal val previewSelector: @Composable () -> Unit = composableLambdaInstance(
        798380189,
        false,
        PreviewSelector
    ) as @Composable () -> Unit

    /**
     * previewSurface's body reads previewSelector only when it is drawn, which happens after this object has
     * finished initialising.
     */
    internal val previewSurface: @Composable () -> Unit = composableLambdaInstance(
        858591073,
        false,
        PreviewSurface
    ) as @Composable () -> Unit

    /**
     * Body for decreaseIcon: a 24 dp Remove icon on a square filled with the theme primary colour
     * and tinted with onPrimary.
     */
    private object DecreaseIcon : Function2<Composer, Int, Unit> {
        override fun invoke(
            composer: Composer,
            changed: Int
        ) {
            // Skips only when changed masked with 0xB equals exactly 0x2 and the composer is
            // skipping. For example, changed 0x2 can skip, while 0x0 or 0x3 always redraws the
            // icon.
            if (changed and 0xB == 0x2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1783304543,
                        changed,
                        -0x1,
                        "net.rentatec.workbreak.ui.ComposableSingletons\$MinutesSelectorKt.lambda-1.<anonymous> (MinutesSelector.kt:30)"
                    )
                }
                (@Composable {
                    Icon(
                        imageVector = Icons.Filled.Remove,
                        contentDescription = "decrease",
                        modifier = Modifier
                            .size(24.dp)
                            .background(MaterialTheme.colors.primary),
                        tint = MaterialTheme.colors.onPrimary
                    )
                } as Function2<Composer, Int, Unit>)(composer, 0x30)
                // Ends the trace section opened above, and each of the two calls checks
                // isTraceInProgress on its own.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }

    /**
     * Body for increaseIcon, which matches DecreaseIcon except for the Add icon, its description
     * and its key.
     */
    private object IncreaseIcon : Function2<Composer, Int, Unit> {
        override fun invoke(
            composer: Composer,
            changed: Int
        ) {
            if (changed and 0xB == 0x2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        2121822936,
                        changed,
                        -0x1,
                        "net.rentatec.workbreak.ui.ComposableSingletons\$MinutesSelectorKt.lambda-2.<anonymous> (MinutesSelector.kt:46)"
                    )
                }
                (@Composable {
                    Icon(
                        imageVector = Icons.Filled.Add,
                        contentDescription = "increase",
                        modifier = Modifier
                            .size(24.dp)
                            .background(MaterialTheme.colors.primary),
                        tint = MaterialTheme.colors.onPrimary
                    )
                } as Function2<Composer, Int, Unit>)(composer, 0x30)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }

    /**
     * Body for previewSelector: a MinutesSelector titled "Work time" that starts at 60 with a step
     * of 5.
     */
    private object PreviewSelector : Function2<Composer, Int, Unit> {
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
                // Updates go to PreviewSelectorUpdate, which discards them.
                (@Composable {
                    MinutesSelector(
                        text = "Work time",
                        initialValue = 60,
                        step = 5,
                        onUpdate = PreviewSelectorUpdate
                    )
                } as Function2<Composer, Int, Unit>)(composer, 0xDB6)
                // Closes the trace section only if tracing is still reported as active.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }

    private object PreviewSelectorUpdate : Function1<Int, Unit> {
        override fun invoke(value: Int) {
        }
    }

    /**
     * Wraps previewSelector in a Surface that uses the theme background colour.
     */
    private object PreviewSurface : Function2<Composer, Int, Unit> {
        override fun invoke(
            composer: Composer,
            changed: Int
        ) {
            // This is the same skip test as in the other bodies, written inverted. With changed
            // 0x2 and a skipping composer both sides are false, so control falls to the else
            // branch and skips the group.
            if (changed and 0xB != 0x2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        858591073,
                        changed,
                        -0x1,
                        "net.rentatec.workbreak.ui.ComposableSingletons\$MinutesSelectorKt.lambda-4.<anonymous> (MinutesSelector.kt:61)"
                    )
                }
                // The content is the shared previewSelector instance rather than a direct call to
                // PreviewSelector.
                (@Composable {
                    // The Surface gets only a colour and the content lambda, so every other
                    // Surface parameter keeps its default.
                    Surface(
                        color = MaterialTheme.colors.background,
                        content = previewSelector
                    )
                } as Function2<Composer, Int, Unit>)(composer, 0x180000)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
    }
}
