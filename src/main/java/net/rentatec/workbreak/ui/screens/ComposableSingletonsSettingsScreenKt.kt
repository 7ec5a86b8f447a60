package net.rentatec.workbreak.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import net.rentatec.common.compose.AppBarDropdownMenuScope
import net.rentatec.workbreak.createPreviewModel

/**
 * Each lambda is built once when this object initializes, so every caller shares the same
 * instance.
 */
object ComposableSingletonsSettingsScreenKt {

internal val lambda_1: @Composable () -> Unit = settingsScreenLambda1()

internal val lambda_2: @Composable (RowScope) -> Unit = settingsScreenLambda2()

internal val lambda_3: @Composable () -> Unit = settingsScreenLambda3()

internal val lambda_4: @Composable (RowScope) -> Unit = settingsScreenLambda4()

internal val lambda_5: @Composable (AppBarDropdownMenuScope) -> Unit = settingsScreenLambda5()

internal val lambda_6: @Composable () -> Unit = 
    @Composable {
      
        // State comes from createPreviewModel rather than from a running app.
        SettingsScreen(
            model = createPreviewModel(),
        )
    }





// Preview content: the settings screen filling a background-colored surface
internal val lambda_7: @Composable () -> Unit = 
    @Composable {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = MaterialTheme.colors.background,
            ) {
                // lambda_6 is read when the surface composes, not at object init.
                lambda_6()
            }
    }

}
