/*
 * Builds the settings screen as a Scaffold whose top bar and menu entries are taken from members
 * of ComposableSingletonsSettingsScreenKt. The lambda-returning functions build the app bar, the
 * title, and an About menu item that closes the menu and toasts the version name. The body centres
 * two minute selectors that read and write break lengths on WorkBreakModel. A bottom Start button
 * calls initTimes on the model.
 */
package net.rentatec.workbreak.ui.screens

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import net.rentatec.common.compose.AppBarDropdownMenu
import net.rentatec.common.compose.AppBarDropdownMenuScope
import net.rentatec.workbreak.BuildConfig
import net.rentatec.workbreak.WorkBreakModel
import net.rentatec.workbreak.ui.BottomButton
import net.rentatec.workbreak.ui.MinutesSelector
import net.rentatec.workbreak.ui.WorkBreakTheme

@Composable fun SettingsScreen(model: WorkBreakModel) {

    // The scaffold's padding is handed to Content so the body is laid out below the top bar.
    Scaffold(
        topBar = ComposableSingletonsSettingsScreenKt.topBar,
    ) { paddingValues -> Content(model,paddingValues)}
}

internal fun settingsTitle(): @Composable () -> Unit = { Text("Settings") }

internal fun settingsActions(): @Composable RowScope.() -> Unit = { Menu() }

internal fun settingsTopBar(): @Composable () -> Unit = {
    TopAppBar(
        title = ComposableSingletonsSettingsScreenKt.title,
        actions = ComposableSingletonsSettingsScreenKt.actions
    )
}

internal fun aboutText(): @Composable RowScope.() -> Unit = { Text("About") }

internal fun aboutMenuItem(): @Composable AppBarDropdownMenuScope.() -> Unit = {
    val context = LocalContext.current
    DropdownMenuItem(onClick = {
        closeMenu()
        Toast.makeText(context, "WorkBreak ${BuildConfig.VERSION_NAME}", Toast.LENGTH_LONG).show()
    }, content = ComposableSingletonsSettingsScreenKt.about)
}

@Composable
private fun Menu(){
    AppBarDropdownMenu(ComposableSingletonsSettingsScreenKt.aboutItem)
}

@Composable
private fun Content(model: WorkBreakModel, paddingValues: PaddingValues){
    Column(
        Modifier.fillMaxSize().padding(paddingValues),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,

        ) {
        // weight(1f) gives this column all the height left after the bottom button, so the
        // selectors centre in that space and the button stays at the bottom.
        Column(modifier = Modifier.fillMaxWidth().weight(1f),
               verticalArrangement = Arrangement.Center,
               horizontalAlignment = Alignment.CenterHorizontally,
               ) {
            // Each selector's lambda writes the chosen value straight back into the model.
            MinutesSelector("Rest break after", model.restBreakMinutes, 5) {model.restBreakMinutes = it}
            Spacer(Modifier.height(36.dp))
            MinutesSelector("Micro break every", model.microBreakMinutes,1) {model.microBreakMinutes = it}
        }
        // The button only calls initTimes; the minute values were already stored by the selectors
        // above.
        BottomButton("Start") {model.initTimes()}
    }

}

@Composable
fun SettingsPreview(){
    // The surface is wrapped in WorkBreakTheme so the preview uses the app's theme.
    WorkBreakTheme {
        ComposableSingletonsSettingsScreenKt.previewSurface()
    }
}
