package net.rentatec.workbreak.ui

/**
 * Click handler that does nothing. It is passed as onClick to the "Start" button.
 */
internal object ComposableSingletonsBottomButtonKt1_1 : Function0<Unit> {
    override fun invoke() {
    }
}
