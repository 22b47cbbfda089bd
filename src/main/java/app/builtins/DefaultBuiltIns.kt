/*
 * Provides a singleton KotlinBuiltIns with its own lock-based storage manager, creating its
 * built-ins module once at object initialization.
 */
package app.builtins

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager

object DefaultBuiltIns : KotlinBuiltIns(LockBasedStorageManager("DefaultBuiltIns")) {
    init {
        createBuiltInsModule(false)
    }
}
