/*
 * Adapts a DiskLruCache to the Cache interface by digesting each string key before it reaches the
 * cache and wrapping the editors and snapshots the cache returns. Each entry has two files: index
 * 0 holds metadata and index 1 holds data. A snapshot can become an editor, and committing an
 * editor yields a new snapshot. Both of these transitions run while holding the cache's monitor.
 */
package cache

import ia.b_2
import ya.h
import ya.k_2
import ya.t_2
import ya.y_2

/**
 * A [Cache] backed by a [DiskLruCache].
 */
class DiskCache(
    maxSize: Long,
    directory: y_2,
    fileSystem: t_2,
    dispatcher: b_2,
) : Cache {
    override val fileSystem: k_2 = fileSystem

    val cache = DiskLruCache(
        fileSystem = fileSystem,
        directory = directory,
        dispatcher = dispatcher,
        maxSize = maxSize,
    )

    /**
     * Returns null when the underlying cache gives no editor for the digested key.
     */
    override fun edit(key: String): DiskCacheEditor? {
        // Entries are stored under the hex SHA-256 of the key.
        return cache.edit(h.a_2.b(key).e("SHA-256").g())?.let { DiskCacheEditor(it, cache) }
    }

    override fun get(key: String): DiskCacheSnapshot? {
        return cache.get(h.a_2.b(key).e("SHA-256").g())?.let { DiskCacheSnapshot(it, cache) }
    }

    class DiskCacheEditor(
        val editor: DiskLruCache.Editor,
        private val cache: DiskLruCache,
    ) {
        fun abort() {
            editor.complete(success = false)
        }

        /**
         * Completing the edit and reading the entry back by the same key happen under one lock.
         * The method returns null when that lookup finds no entry.
         */
        fun commit(): DiskCacheSnapshot? {
            synchronized(cache) {
                editor.complete(success = true)
                return cache.get(editor.entry.key)?.let { DiskCacheSnapshot(it, cache) }
            }
        }

        fun newSink(): y_2 {
            return editor.file(1)
        }

        fun newSource(): y_2 {
            return editor.file(0)
        }
    }

    class DiskCacheSnapshot(
        val snapshot: DiskLruCache.Snapshot,
        private val cache: DiskLruCache,
    ) : Cache.CacheSnapshot {
        /**
         * The snapshot is closed before an editor is requested, even when the result is null, so
         * the snapshot must not be read afterwards.
         */
        override fun openEditor(): DiskCacheEditor? {
            synchronized(cache) {
                snapshot.close()
                return cache.edit(snapshot.entry.key)?.let { DiskCacheEditor(it, cache) }
            }
        }

        override fun getData(): y_2 {
            return snapshot.file(1)
        }

        override fun close() {
            snapshot.close()
        }

        override fun getMetadata(): y_2 {
            return snapshot.file(0)
        }
    }
}
