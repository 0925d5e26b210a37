/*
 * Singleton no-argument callback whose invoke does nothing and returns Unit.
 */
package app.quanonex.church.main.calendar.createoredit

internal object CreateOrEditEventViewActivityAutoCompleteLauncherClosure1x1: () -> Unit {
    override fun invoke() { }
}
