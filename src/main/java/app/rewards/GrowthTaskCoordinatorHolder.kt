/*
 * Process-wide slot for a TaskManager; @Volatile makes writes visible across threads.
 */
package app.rewards

internal object GrowthTaskCoordinatorHolder {
    @Volatile
    var coordinator: TaskManager? = null
}
