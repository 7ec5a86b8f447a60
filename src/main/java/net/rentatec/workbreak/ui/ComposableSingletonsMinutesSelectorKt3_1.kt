package net.rentatec.workbreak.ui

/**
 * Ignores the new minute value. It is used as onUpdate for the "Work time" sample.
 */
internal object ComposableSingletonsMinutesSelectorKt3_1 : Function1<Int, Unit> {
    override fun invoke(value: Int) {
    }
}
