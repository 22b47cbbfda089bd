/*
 * Adapts the flashlight settings protobuf message to Proto DataStore. Reads parse the stream and
 * writes serialize the message directly. The default value is rebuilt by buildDefaultSettings
 * every time it is accessed. A parse failure is logged and rethrown as CorruptionException, so
 * DataStore can pass it to a corruption handler, if one is configured, instead of surfacing the
 * raw protobuf error.
 */
package com.talmevo.antiwithdraw.flashlight.data

import android.util.Log
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import com.talmevo.antiwithdraw.flashlight.proto.FlashlightSettingsProto
import java.io.InputStream
import java.io.OutputStream

/**
 * FlashlightSettingsProto 的 Proto DataStore Serializer
 *
 * 将 Protobuf 数据序列化到 DataStore 中。
 */
object FlashlightSettingsSerializer : Serializer<FlashlightSettingsProto> {

    /**
     * This is a getter rather than a stored value, so each access builds a new default message.
     */
    override val defaultValue: FlashlightSettingsProto
        get() = buildDefaultSettings()

    override suspend fun readFrom(input: InputStream): FlashlightSettingsProto {
        return try {
            FlashlightSettingsProto.parseFrom(input)
        } catch (e: InvalidProtocolBufferException) {
            Log.e("FlashlightSerializer", "Proto 解析失败，数据可能已损坏", e)
            throw CorruptionException("无法解析闪光灯配置", e)
        }
    }

    override suspend fun writeTo(t: FlashlightSettingsProto, output: OutputStream) {
        t.writeTo(output)
    }

    /**
     * 构建默认的闪光灯配置
     *
     * 默认：关闭、闪3次、间隔200ms、冷却30秒、全天无限制
     */
    fun buildDefaultSettings(): FlashlightSettingsProto {
        // Start 0 and end 1439 cover the whole day, from the first minute to the last (24 × 60 −
        // 1), and weekdaysOnly false applies the settings on every day.
        return FlashlightSettingsProto.newBuilder()
            .setEnabled(false)
            .setFlashCount(3)
            .setFlashIntervalMs(200L)
            .setCooldownSeconds(30)
            .setTimeWindow(
                FlashlightSettingsProto.TimeWindowProto.newBuilder()
                    .setStartMinutes(0)
                    .setEndMinutes(1439)
                    .setWeekdaysOnly(false)
                    .build()
            )
            .build()
    }
}
