/*
 * Translates comment text via the server: translate trims the input and returns a TranslationCache
 * hit if there is one; otherwise it POSTs a JSON TranslateBody through APIClient, decodes an
 * APIResponse of TranslateResult, caches translatedText and returns it.
 */
package com.norberex.massage.network

import android.util.Log
import com.norberex.massage.core.i18n.SystemLocale
import com.norberex.massage.core.persistence.TranslationCache
import kotlinx.serialization.Serializable

/**
 * 服务端翻译代理 — 评论翻译入口。
 *
 * **HTTPS**：`POST /wealth/commentTranslation/translate`，
 * 结果按 (text, targetLanguage) 缓存。
 */
object TranslateAPI {

    suspend fun translate(text: String, targetLang: String = SystemLocale.getTargetLanguageCode()): String {
        val clean = text.trim()
        // Blank input returns the original string, skipping both the cache and the network.
        if (clean.isEmpty()) return text
        // The cache key is the trimmed text plus the target language.
        TranslationCache.translation(clean, targetLang)?.let { return it }  // ← 缓存优先
        val path = "/wealth/commentTranslation/translate"

        val resSer = TranslateResult.serializer()
        val bodyJson = appJson.encodeToString(
            TranslateBody.serializer(),
            TranslateBody(clean, targetLang, "", SystemLocale.getTimeZoneIdentifier())
        )
        val data = APIClient.execute(
            APIClient.Request(
                "POST", path, emptyMap(), bodyJson.toByteArray(), "application/json",
                null, null, true, 35
            )
        )
        val resp = try {
            // Any decode failure is logged and rethrown as APIError.Decoding with the path.
            appJson.decodeFromString(APIResponse.serializer(resSer), data)
        } catch (e: Throwable) {
            Log.e("APIClient", "\u2717 decode $path: $e"); throw APIError.Decoding(e, path)
        }
        // A non-success response or a missing result throws APIError.Business, so nothing is
        // cached.
        if (!resp.isSuccess || resp.result == null) throw APIError.Business(resp.code, resp.message)
        val out = resp.result.translatedText
        TranslationCache.store(out, clean, targetLang)  // ← 写缓存
        return out
    }

    /**
     * Defaults let absent fields decode, so a missing translatedText becomes an empty string that
     * is still cached.
     */
    @Serializable
    data class TranslateResult(
        val translatedText: String = "",
        val targetLanguage: String? = null,
        val cached: Boolean? = null,
    )

    @Serializable
    private data class TranslateBody(
        val text: String,
        val targetLanguage: String,
        val sourceLanguage: String,
        val timeZone: String,
    )
}
