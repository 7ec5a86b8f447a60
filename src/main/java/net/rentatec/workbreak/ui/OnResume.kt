package net.rentatec.workbreak.ui

import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect

/**
 * Runs block on each ON_RESUME of the composition's lifecycle.
 */
@Composable
fun OnResume(block: () -> Unit) {
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME, onEvent = block)
}
