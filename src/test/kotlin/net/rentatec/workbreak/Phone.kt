package net.rentatec.workbreak

import android.app.AlarmManager
import android.app.Application
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowAlarmManager

/**
 * The phone's part, which Robolectric leaves to whoever runs the app: it creates the service that
 * the activity asked for, and it fires alarms and sends pending intents when asked.
 */
object Phone {
    val context: Application
        get() = ApplicationProvider.getApplicationContext()

    val alarmManager: ShadowAlarmManager
        get() = shadowOf(context.getSystemService(AlarmManager::class.java))

    fun createRequestedService(): ServiceController<MainService> {
        val intent = shadowOf(context).nextStartedService
        val service = Robolectric.buildService(MainService::class.java, intent).create()
        idle()
        return service
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun texts(compose: ComposeTestRule): List<String> =
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }
}
