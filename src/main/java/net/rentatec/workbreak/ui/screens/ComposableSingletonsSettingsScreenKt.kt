/*
 * Holds the settings screen's composable lambdas as values of one object, so each is built once
 * when the object initializes and then shared. The title, action, top-bar and about lambdas come
 * from factory calls. The preview lambdas wrap the settings screen for preview rendering.
 */
package net.rentatec.workbreak.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import net.rentatec.common.compose.AppBarDropdownMenuScope
import net.rentatec.workbreak.createPreviewModel

object ComposableSingletonsSettingsScreenKt {
    /**
     * The factory call runs once, on first access to the object, and every read returns that same
     * lambda instance.
     */
    internal val title: @Composable () -> Unit = settingsTitle()

    internal val actions: @Composable (RowScope) -> Unit = settingsActions()

    internal val topBar: @Composable () -> Unit = settingsTopBar()

    internal val about: @Composable (RowScope) -> Unit = aboutText()

    internal val aboutItem: @Composable (AppBarDropdownMenuScope) -> Unit = aboutMenuItem()

    internal val previewScreen: @Composable () -> Unit =
        @Composable {
            // createPreviewModel runs inside the lambda body, so each composition of previewScreen
            // passes a newly created model.
            SettingsScreen(
                model = createPreviewModel(),
            )
        }

    // Preview content: the settings screen filling a background-colored surface
    internal val previewSurface: @Composable () -> Unit =
        @Composable {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = MaterialTheme.colors.background,
            ) {
                // previewScreen is read when the surface composes, not at object init.
                previewScreen()
            }
        }
}
