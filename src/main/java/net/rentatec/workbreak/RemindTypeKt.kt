package net.rentatec.workbreak

/**
 * Default lists, replaced per type when exercises.yaml exists.
 */
internal val MICRO_BREAK_EXERCISES = listOf(
    "Look at something 20 feet away",
    "Tilt stretch your neck",
    "Move your shoulders",
    "Stretch your fingers")
internal val REST_BREAK_EXERCISES = listOf(
    "Get a drink of water",
    "Take a walk around"
)
