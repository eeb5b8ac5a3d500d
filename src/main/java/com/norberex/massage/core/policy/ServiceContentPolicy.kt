package com.norberex.massage.core.policy

import android.util.Log
import com.norberex.massage.model.WorkerProduct
import java.util.Locale

/**
 * Which backend services we are willing to display. Services are withheld by
 * exact product id or by a blocked term in their name or description.
 *
 * All term comparison runs on the normalized form (lowercased, with negated
 * forms removed). [ENABLED] switches the blocking on or off.
 */
object ServiceContentPolicy {
    /**
     * Master switch for the built-in blocking in [isAllowed]. While false,
     * every service is allowed.
     */
    const val ENABLED = false

    /** Product ids that are never shown while [ENABLED]. */
    val blockedProductIds: Set<Int> = setOf(
        7901, 7902, 7903, 7907, 7909, 7910, 7927, 7928, 7929,
        6833, 6913, 7533, 7534, 7651,
        7822, 7823, 7824, 7898, 7899, 7900, 7904, 7905, 7906,
        7974,
        8003, 8005, 8015, 8027,
        8024, 8025, 8026,
        8222, 8223, 8224, 7825, 7826, 7827, 8226, 8227, 8228,
        8187,
        8191, 8225,
    )

    /**
     * Case-insensitive phrases in a service name or description that cause
     * the service to be withheld.
     */
    private val blockedTerms: List<String> = listOf(
        "yoni", "โยนี", "lingam", "genital", "prostate", "前列腺", "生殖", "私密",
        "karsai", "การ์ไซ", "คาร์ไซ",
        "nei tsang", "neitsang", "dragon muscle", "dragon tendon", "dragon vein",
        "龙筋", "抓龙", "phoenix tendon", "fengjin", "凤筋", "抓凤",
        "กล้ามเนื้อมังกร", "เส้นเอ็นฟีนิกซ์",
        "happy ending", "body to body", "b2b", "นวด b2b", "nuru", "soapy",
        "อาบอบนวด", "gfe", "sensual", "erotic", "情色", "tantric", "tantra",
        "特殊服务", "大保健", "全套",
    )

    // Negated forms such as "non-erotic" are removed before matching so they
    // don't hit a blocked term.
    private val negatedForms = Regex("\\b(?:non|not|no)[\\s-]*(?:erotic|sensual|sexual)\\b")

    private fun normalized(text: String): String {
        val lower = text.lowercase(Locale.ROOT)
        return negatedForms.replace(lower, " ")
    }

    /** True when the menu may show this service. */
    fun isAllowed(id: Int, name: String?, description: String?): Boolean {
        if (!ENABLED) return true
        if (id in blockedProductIds) return false
        val fields = listOf(name ?: "", description ?: "").map(::normalized)
        return fields.none { hay -> blockedTerms.any { term -> term in hay } }
    }

    /** Removes disallowed services from a list, logging the withheld ones. */
    fun filter(products: List<WorkerProduct>): List<WorkerProduct> {
        val kept = mutableListOf<WorkerProduct>()
        val dropped = mutableListOf<String>()
        for (product in products) {
            if (isAllowed(product.id, product.name, product.descContent)) {
                kept += product
            } else {
                dropped += "${product.id}:${product.name ?: "-"}"
            }
        }
        if (dropped.isNotEmpty()) {
            Log.i("ContentPolicy", "withheld ${dropped.size} service(s): ${dropped.joinToString(", ")}")
        }
        return kept
    }
}
