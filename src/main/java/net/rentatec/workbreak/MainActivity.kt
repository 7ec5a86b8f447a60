/*
 * Hosts the Compose UI, which can only be drawn once MainService exists, because the screens read
 * that service's model. On first launch onCreate starts the service, and the service calls back
 * onServiceCreated to refresh the exact-alarm permission and route and then set the content; if
 * the service already runs, content is set at once. The activity also creates the notification
 * channels, lets itself show over the lock screen and wake the screen, and may replace each
 * RemindType's exercise list from a YAML file. Routes turns changes of model.route into animated
 * navigation between the settings, timer, reminder and permission screens.
 */
package net.rentatec.workbreak

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.WindowManager

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.google.accompanist.navigation.animation.composable
import com.google.accompanist.navigation.animation.rememberAnimatedNavController
import net.rentatec.workbreak.ui.screens.PermissionScreen
import net.rentatec.workbreak.ui.screens.ReminderScreen
import net.rentatec.workbreak.ui.screens.SettingsScreen
import net.rentatec.workbreak.ui.screens.TimerScreen
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier

import java.io.File

import net.rentatec.common.LOG_TAG
import net.rentatec.workbreak.ui.WorkBreakTheme

import org.yaml.snakeyaml.Yaml
import org.yaml.snakeyaml.constructor.SafeConstructor

class MainActivity : ComponentActivity() {
    /**
     * True only between onStart and onStop.
     */
    var isForeground = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set before the service starts, since MainService.onCreate reaches this activity
        // through currentActivity with !!.
        currentActivity = this

        showWhenLockedAndTurnScreenOn()
        createNotificationChannel()
        loadExercises()

        // setContent dereferences currentService, so without a service the content waits for
        // onServiceCreated.
        if (currentService == null) {
            startService(Intent(this, MainService::class.java))
        } else {
            setContent()
        }
    }

    /**
     * The activity is passed to Routes as the context that launches the system settings screen for
     * the permission route.
     */
    private fun setContent() {
        setContent {
            WorkBreakTheme {
                Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colors.background) {
                    Routes(this, currentService!!.model)
                }
            }
        }
    }

    /**
     * The window flags are added on every release, including those that also get the newer
     * setShowWhenLocked and setTurnScreenOn calls; they are deprecated, hence the suppression.
     */
    @Suppress("DEPRECATION")
    private fun showWhenLockedAndTurnScreenOn() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        }
        window.addFlags(
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        )
    }

    /**
     * Channels exist only from API 26; the banner channel uses default importance, while each
     * RemindType gets a high-importance channel, public on the lock screen, with its own beep.
     * Each channel ID also serves as the channel's visible name.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        with (getSystemService(NOTIFICATION_SERVICE) as NotificationManager) {
            val banner =
                NotificationChannel(
                    CHANNEL_ID_BANNER,
                    CHANNEL_ID_BANNER,
                    NotificationManager.IMPORTANCE_DEFAULT
                )

            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()
            createNotificationChannel(banner)
            for (type in RemindType.values()) {
                NotificationChannel(
                    type.getChannelId(),
                    type.getChannelId(),
                    NotificationManager.IMPORTANCE_HIGH
                ).apply {
                    lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                    // Android keeps a channel's sound from when it was first created, so a later
                    // change to soundId does not reach devices where the channel already exists.
                    setSound(type.getBeepUri(this@MainActivity), audioAttributes)
                    createNotificationChannel(this)
                }
            }
        }
    }

    /**
     * Reads exercises.yaml from the app's external files directory and logs its path; without the
     * file, the built-in lists stay.
     */
    private fun loadExercises() {
        val file = File(getExternalFilesDir(null), "exercises.yaml")
        Log.i(LOG_TAG, "path: ${file.path}")
        if (!file.exists()) {
            return
        }
        val yamlString = file.readText()
        // SafeConstructor builds only standard YAML types such as maps, lists and strings, never
        // arbitrary classes.
        val yaml = Yaml(SafeConstructor())
        // An empty document loads as null, and the safe call below then keeps every default list.
        val exercises: Map<String, List<String>>? = yaml.load(yamlString)
        for (type in RemindType.values()) {
            // The YAML takes a list of strings under each type name, here MICRO_BREAK and
            // REST_BREAK; a type without one keeps its list.
            type.exercises = exercises?.get(type.name) ?: continue
        }
    }

    override fun onStart() {
        super.onStart()
        isForeground = true
        // On the first start the service may not exist yet; onServiceCreated then updates the
        // permission and the route instead.
        if (currentService != null) {
            updatePermission()
            currentService!!.model.updateRoute()
        }
    }

    /**
     * Back is swallowed so the activity is not finished by it.
     */
    override fun onBackPressed() { }

    /**
     * From API 31 exact alarms need a permission the user grants in system settings, so the check
     * runs on each onStart to catch a grant made there; older releases always allow them.
     */
    private fun updatePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
            currentService!!.model.hasExactAlarmPermission =
                alarmManager.canScheduleExactAlarms()
        } else {
            currentService!!.model.hasExactAlarmPermission = true
        }
    }

    override fun onStop() {
        super.onStop()
        isForeground = false
    }

    /**
     * Called from MainService.onCreate; posting to the main looper defers the work until after the
     * service's onCreate has returned.
     */
    fun onServiceCreated() {
        Handler(mainLooper).post {
            updatePermission()
            currentService!!.model.updateRoute()
            setContent()
        }
    }
}

/**
 * The most recently created MainActivity; MainService calls back into it through this.
 */
var currentActivity: MainActivity? = null

@OptIn(ExperimentalAnimationApi::class)
@Composable
private fun Routes(context: Context, model: WorkBreakModel) {
    val navController = rememberAnimatedNavController()
    // Reruns whenever model.route changes, and navigates only when the controller is not already
    // on that route, so one change never pushes the same screen twice.
    LaunchedEffect(model.route) {
        if (navController.currentDestination?.route != model.route) {
            navController.navigate(model.route) {
                popUpTo("/non-exist")
            }
        }
    }
    AnimatedNavHost(navController, remember { model.route}) {
        // Settings slides in from the left (offset -width) when coming from the timer and fades in
        // when coming from a reminder; leaving for a reminder has no exit animation because the
        // reminder covers it.
        composable(
            "/settings",
            enterTransition = {
                when(initialState.destination.route) {
                    "/timer" -> {
                        slideInHorizontally(
                        initialOffsetX = { -it },
                            animationSpec = tween(TRANSITION_DURATION)
                        ) }
                    "/reminder" -> {
                        fadeIn(
                            animationSpec = tween(TRANSITION_DURATION)
                        ) }
                    else -> EnterTransition.None
                }
            },
            exitTransition = {
                when(targetState.destination.route) {
                    "/timer" -> {
                        slideOutHorizontally(
                            targetOffsetX = { -it },
                            animationSpec = tween(TRANSITION_DURATION)
                        ) }
                    "/reminder" -> {
                        ExitTransition.None }
                    else -> ExitTransition.None
                }
            }
        ) {
            SettingsScreen(model)
        }

        // Timer mirrors settings: it slides in from the right (offset +width) when coming from
        // settings, so the two screens move as a pair.
        composable(
            "/timer",
            enterTransition = {
                when(initialState.destination.route) {
                    "/settings" -> {
                        slideInHorizontally(
                            initialOffsetX = { it },
                            animationSpec = tween(TRANSITION_DURATION)
                        ) }
                    "/reminder" -> {
                        fadeIn(
                            animationSpec = tween(TRANSITION_DURATION)
                        ) }
                    else -> EnterTransition.None
                }
            },
            exitTransition = {
                when(targetState.destination.route) {
                    "/settings" -> {
                        slideOutHorizontally(
                            targetOffsetX = { it },
                            animationSpec = tween(TRANSITION_DURATION)
                        ) }
                    "/reminder" -> {
                        ExitTransition.None }
                    else -> ExitTransition.None
                }
            }
        ) {
            TimerScreen(model)
        }

        // The reminder drops in from above (offset -height) and slides back up when it leaves,
        // whatever the other screen is.
        composable(
            "/reminder",
            enterTransition = { slideInVertically(
                initialOffsetY = { -it },
                animationSpec = tween(TRANSITION_DURATION)
            ) },
            exitTransition = { slideOutVertically(
                targetOffsetY = { -it },
                animationSpec = tween(TRANSITION_DURATION)
            ) }
        ) {
            ReminderScreen(model)
        }

        // The permission route is registered only on API 31 and above, where the exact-alarm grant
        // exists; its button opens the system screen for that grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            composable(
                "/permission",
                enterTransition = { EnterTransition.None },
                exitTransition = { ExitTransition.None }
            ) {
                PermissionScreen {
                    context.startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM))
                }
            }
        }
    }
}
