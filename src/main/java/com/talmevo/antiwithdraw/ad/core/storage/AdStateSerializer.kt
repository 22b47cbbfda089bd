/*
 * Converts AdStateProto to and from its protobuf bytes for DataStore. The proto's default instance
 * is used when no file exists yet.
 */
package com.talmevo.antiwithdraw.ad.core.storage

import android.util.Log

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer

import com.google.protobuf.InvalidProtocolBufferException

import java.io.InputStream
import java.io.OutputStream

/**
 * Proto DataStore 序列化器
 */
object AdStateSerializer : Serializer<AdStateProto> {
    private const val TAG = "AdStateSerializer"

    override val defaultValue: AdStateProto
        get() = AdStateProto.getDefaultInstance()

    @Suppress("BlockingMethodInNonBlockingContext")
    override suspend fun readFrom(input: InputStream): AdStateProto {
        // A parse failure is logged and rethrown as CorruptionException, the type DataStore uses
        // to mark the stored file as corrupt rather than as an ordinary I/O error.
        return try {
            AdStateProto.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            Log.e(TAG, "Proto 解析失败，返回默认值", exception)
            throw CorruptionException("Cannot read proto", exception)
        }
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    override suspend fun writeTo(t: AdStateProto, output: OutputStream) {
        t.writeTo(output)
    }
}
