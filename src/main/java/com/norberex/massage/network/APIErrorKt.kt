@file:JvmName("APIErrorKt")

package com.norberex.massage.network

import java.util.concurrent.CancellationException

/**
 * 服务器明确拒绝：HTTP 401/403，或业务失败 [APIError.Business]。
 */
fun Throwable.isServerRefusal(): Boolean = when (this) {
    is APIError.Http -> status == 401 || status == 403
    is APIError.Business -> true
    else -> false
}

/**
 * 是否为取消（非真实请求失败）：[CancellationException] 本身，
 * 或被包在 [APIError.Transport] 里的取消（沿 cause0 下钻）。
 */
fun Throwable.isRequestCancellation(): Boolean = when (this) {
    is CancellationException -> true
    is APIError.Transport -> cause0.isRequestCancellation()
    else -> false
}

/** [isRequestCancellation] in the argument form the orders list calls. */
@JvmName("isRequestCancellationOf")
fun isRequestCancellation(e: Throwable): Boolean = e.isRequestCancellation()

/** [isRequestCancellation] read as a property, as the order detail does. */
val Throwable.isRequestCancellation: Boolean
    @JvmName("isRequestCancellationProperty") get() = isRequestCancellation()
