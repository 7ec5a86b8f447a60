@file:JvmName("WorkBreakModelKt")

package net.rentatec.workbreak

/**
 * Both times are in milliseconds, 10 and 60 minutes from now, matching the minute settings.
 */
fun createPreviewModel(): WorkBreakModel {
    return WorkBreakModel(
        10, 60,
        System.currentTimeMillis() + 600000, System.currentTimeMillis() + 3600000,
    )
}
