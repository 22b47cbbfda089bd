/*
 * Zero-argument lambda that, when invoked, asks the d_3 of context to compute a result for
 * typeParameter. It passes attribute copied with a default type taken from typeMapper and a raw
 * flag from typeContext.
 */
package typing

import a8.y0_2
import kotlin.jvm.internal.Lambda
import q8.j_2
import q9.e1_2

internal class ErasedTypeComputation(val context: c,
                                     val typeParameter: y0_2,
                                     val attribute: JavaTypeAttributes,
                                     val typeMapper: e1_2,
                                     val typeContext: j_2) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {

        val typeParameterClassifier = context.d_3
        // If c() returns null, defaultType is null.
        val defaultType = typeMapper.c()?.l()
        val adjustedAttributes = attribute.copy(defaultType = defaultType,
                isRaw = typeContext.t())

        return typeParameterClassifier.b(typeParameter, adjustedAttributes)
    }
}
