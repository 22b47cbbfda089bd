/*
 * Declares a package fragment descriptor subtype that adds no members of its own.
 */
package app.builtins

import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor as f0_2

interface b_2 : f0_2
