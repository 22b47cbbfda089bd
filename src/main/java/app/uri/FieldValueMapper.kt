/*
 * Unwraps a ValueHolder into the value it holds.
 */
package app.uri

import la.ValueHolder
import coil.request.Options

class FieldValueMapper : Mapper<ValueHolder<*>, Any> {
    override fun map(data: ValueHolder<*>, options: Options): Any? {
        return data.value
    }
}
