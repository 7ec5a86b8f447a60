package net.rentatec.workbreak

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.compose.animation.EnterTransition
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

var currentActivity: MainActivity? = null

@Composable
private fun Routes(context: Context, model: WorkBreakModel) {
    val navController = rememberAnimatedNavController()
    LaunchedEffect(model.route) {
        // Skips navigating when the host already shows the route, for example on first
        // composition, where the start destination equals model.route.
        if (navController.currentDestination?.route != model.route) {
            navController.navigate(model.route) {
                // This popUpTo target is not a route registered in this graph.
                popUpTo("/non-exist")
            }
        }
    }
    // The start destination is read once, so later changes to model.route go through the effect
    // above instead of rebuilding the graph.
    AnimatedNavHost(navController, remember { model.route}) {
        composable(
            "/settings",
            enterTransition = {
                when(initialState.destination.route) {
                    "/timer" -> {
                        // Settings enters from the left and timer from the right, so the two read
                        // as side-by-side pages with settings on the left.
                        slideInHorizontally(
                        initialOffsetX = { -it },
                            animationSpec = tween(300)
                        ) }
                    "/reminder" -> {
                        // Fades in underneath while the reminder slides back up.
                        fadeIn(
                            animationSpec = tween(300)
                        ) }
                    else -> EnterTransition.None
                }
            },
            exitTransition = {
                when(targetState.destination.route) {
                    "/timer" -> {
                        slideOutHorizontally(
                            targetOffsetX = { -it },
                            animationSpec = tween(300)
                        ) }
                    "/reminder" -> {
                        // No exit animation here: the reminder slides down over this screen.
                        ExitTransition.None }
                    else -> ExitTransition.None
                }
            }
        ) {
            SettingsScreen(model)
        }

        composable(
            "/timer",
            enterTransition = {
                when(initialState.destination.route) {
                    "/settings" -> {
                        slideInHorizontally(
                            initialOffsetX = { it },
                            animationSpec = tween(300)
                        ) }
                    "/reminder" -> {
                        fadeIn(
                            animationSpec = tween(300)
                        ) }
                    else -> EnterTransition.None
                }
            },
            exitTransition = {
                when(targetState.destination.route) {
                    "/settings" -> {
                        slideOutHorizontally(
                            targetOffsetX = { it },
                            animationSpec = tween(300)
                        ) }
                    "/reminder" -> {
                        ExitTransition.None }
                    else -> ExitTransition.None
                }
            }
        ) {
            TimerScreen(model)
        }

        composable(
            "/reminder",
            enterTransition = { slideInVertically(
                initialOffsetY = { -it },
                animationSpec = tween(300)
            ) },
            exitTransition = { slideOutVertically(
                targetOffsetY = { -it },
                animationSpec = tween(300)
            ) }
        ) {
            ReminderScreen(model)
        }

        // ACTION_REQUEST_SCHEDULE_EXACT_ALARM exists from API 31 on, so /permission is registered
        // only there. Navigating to it on older versions throws, because the route is not in the
        // graph.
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
