package la

/**
 * Holds one value; app.uri.FieldValueMapper maps a holder to the value it holds (null when empty).
 */
interface ValueHolder<T> {
    val value: T?
}
