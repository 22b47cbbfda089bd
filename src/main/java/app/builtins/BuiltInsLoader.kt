/*
 * Declares a service whose implementation is found at runtime through java.util.ServiceLoader,
 * with the first one found kept in a lazily created companion value. Callers read b.value to get
 * that implementation, then call a with a storage manager, the built-ins module and the
 * deserialization settings to get a package fragment provider.
 */
package app.builtins

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor as c0_2
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProvider as g0_2
import java.util.ServiceLoader

interface BuiltInsLoader {
    companion object {
        /**
         * PUBLICATION mode lets several threads run the lookup at once, but only the first
         * finished result is kept. The lookup uses this interface's own class loader, and when no
         * implementation is found, error throws IllegalStateException.
         */
        val b: Lazy<BuiltInsLoader> = lazy(LazyThreadSafetyMode.PUBLICATION) {
            ServiceLoader
                .load(BuiltInsLoader::class.java, BuiltInsLoader::class.java.classLoader)
                .firstOrNull() ?: error("No BuiltInsLoader implementation was found. Please ensure that the META-INF/services/ is not stripped from your application and that the Java virtual machine is not running under a security manager")
        }
    }

    fun a(
        storageManager: kotlin.reflect.jvm.internal.impl.storage.StorageManager,
        builtInsModule: c0_2,
        classDescriptorFactories: Iterable<kotlin.reflect.jvm.internal.impl.descriptors.deserialization.ClassDescriptorFactory>,
        platformDependentDeclarationFilter: kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilter,
        additionalClassPartsProvider: kotlin.reflect.jvm.internal.impl.descriptors.deserialization.AdditionalClassPartsProvider,
        isFallback: Boolean
    ): g0_2
}
