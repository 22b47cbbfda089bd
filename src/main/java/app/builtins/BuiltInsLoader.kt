package app.builtins

import a8.c0_2
import a8.g0_2
import java.util.ServiceLoader

interface BuiltInsLoader {
    companion object {
        val b: Lazy<BuiltInsLoader> = lazy(LazyThreadSafetyMode.PUBLICATION) {
            ServiceLoader
                .load(BuiltInsLoader::class.java, BuiltInsLoader::class.java.classLoader)
                .firstOrNull() ?: error("No BuiltInsLoader implementation was found. Please ensure that the META-INF/services/ is not stripped from your application and that the Java virtual machine is not running under a security manager")
        }
    }

    fun a(
        storageManager: p9.m_2,
        builtInsModule: c0_2,
        classDescriptorFactories: Iterable<c8.b_2>,
        platformDependentDeclarationFilter: c8.c,
        additionalClassPartsProvider: c8.a_2,
        isFallback: Boolean
    ): g0_2
}
