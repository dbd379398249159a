package util

/**
 * The start-up step MainApp runs after the defaults are written. The code names no task for it
 * yet, so it has nothing to run.
 */
object StartupTasks {
    @JvmStatic
    fun run() {
    }
}
