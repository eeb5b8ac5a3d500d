/*
 * Makes a Boolean field accept JSON booleans or integers when decoding, and always writes a real
 * boolean. With JSON input, a bool is used as is, an integer maps to true unless it is 0, and any
 * other shape becomes false. Other decoders read a plain boolean.
 */
package com.norberex.massage.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.intOrNull

/**
 * 容错 Boolean：除了 JSON 布尔值外，也接受以整数存储的布尔字段。
 * - `true` / 非 0 整数 → `true`
 * - `false` / `0` → `false`
 * - 其他形态（字符串、null 等）→ `false`（保守默认值，避免整条记录解析失败）
 *
 * 非 JSON 解码器时按普通布尔值解码。
 */
internal object LenientBooleanSerializer : KSerializer<Boolean> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("LenientBoolean", PrimitiveKind.BOOLEAN)

    override fun deserialize(decoder: Decoder): Boolean {
        // Any decoder other than a JSON one skips the lenient path and reads a strict boolean.
        val jsonDecoder = decoder as? JsonDecoder ?: return decoder.decodeBoolean()
        // An object or array is not a JsonPrimitive, so it yields false instead of throwing.
        val element = jsonDecoder.decodeJsonElement() as? JsonPrimitive ?: return false
        element.booleanOrNull?.let { return it }
        // For example, 2 gives true and 0 gives false.
        element.intOrNull?.let { return it != 0 }
        return false
    }

    /**
     * A stored 1 is written back as true, so the integer form does not survive a round trip.
     */
    override fun serialize(encoder: Encoder, value: Boolean) {
        encoder.encodeBoolean(value)
    }
}
