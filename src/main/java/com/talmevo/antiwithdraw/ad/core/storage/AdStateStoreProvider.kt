/*
 * Supplies one process-wide AdStateStore: a ProtoAdStateStore over a single DataStore that writes
 * ad_state.pb through AdStateSerializer. get builds the store lazily under the object's lock, and
 * that in turn builds the DataStore. clearForTesting drops both cached objects.
 */
package com.talmevo.antiwithdraw.ad.core.storage

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile

/**
 * DataStore 驱动的 AdStateStore 默认实现提供者。
 * 文件位于应用内部存储目录，路径：/data/data/<package>/files/datastore/ad_state.pb
 *
 * 线程安全：使用双重检查锁定确保单例模式线程安全
 */
object AdStateStoreProvider {

    private const val DATA_STORE_FILE_NAME = "ad_state.pb"

    @Volatile
    private var instance: AdStateStore? = null

    @Volatile
    private var dataStore: DataStore<AdStateProto>? = null

    /**
     * 获取 AdStateStore 单例实例。
     * 线程安全：双重检查锁定确保只创建一次
     */
    fun get(context: Context): AdStateStore {
        return instance ?: synchronized(this) {
            // The application context is taken so the singleton holds no reference to an activity
            // passed in by the caller.
            instance ?: createAdStateStore(context.applicationContext).also {
                instance = it
            }
        }
    }

    /**
     * 创建 AdStateStore 实例。
     */
    private fun createAdStateStore(context: Context): AdStateStore {
        val dataStore = getDataStore(context)
        return ProtoAdStateStore(dataStore)
    }

    /**
     * 获取 DataStore 单例实例。
     * 线程安全：双重检查锁定确保只创建一次
     */
    private fun getDataStore(context: Context): DataStore<AdStateProto> {
        // This is called while get already holds the same lock. That lock is reentrant, so the
        // nested synchronized does not block.
        return dataStore ?: synchronized(this) {
            dataStore ?: DataStoreFactory.create(
                serializer = AdStateSerializer,
                produceFile = { context.dataStoreFile(DATA_STORE_FILE_NAME) }
            ).also {
                dataStore = it
            }
        }
    }

    /**
     * 仅用于测试的方法：清除缓存的实例。
     * 警告：这只应在测试代码中使用！
     */
    @androidx.annotation.VisibleForTesting
    @Synchronized
    fun clearForTesting() {
        instance = null
        dataStore = null
    }
}
