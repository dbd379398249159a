/*
 * Provides one shared KotlinBuiltIns backed by its own LockBasedStorageManager, using the All
 * platform-dependent declaration filter.
 */
package app.builtins

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilter
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager

internal class FallbackBuiltIns private constructor() : KotlinBuiltIns(
    LockBasedStorageManager(
        "FallbackBuiltIns"
    )
) {
    override fun getPlatformDependentDeclarationFilter(): PlatformDependentDeclarationFilter.All {
        return PlatformDependentDeclarationFilter.All.INSTANCE
    }

    companion object {
        val instance: KotlinBuiltIns = FallbackBuiltIns()
    }

    /**
     * Runs during construction, so the built-ins module already exists once instance is reachable;
     * the private constructor keeps instance the only object.
     */
    init {
        createBuiltInsModule(true)
    }
}
