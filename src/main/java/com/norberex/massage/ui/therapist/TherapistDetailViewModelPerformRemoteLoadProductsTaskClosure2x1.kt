/*
 * Captures a therapist id and, when invoked, loads that therapist's product list; the coroutine
 * scope argument is never used.
 */
package com.norberex.massage.ui.therapist

import com.norberex.massage.model.WorkerProduct
import com.norberex.massage.network.ProductAPI
import kotlinx.coroutines.CoroutineScope

// Backed by ProductAPI.workerProducts (returns null on error)
internal class TherapistDetailViewModelPerformRemoteLoadProductsTaskClosure2x1(
    private val id: String
) : suspend (CoroutineScope) -> List<WorkerProduct>? {
    override suspend fun invoke(scope: CoroutineScope): List<WorkerProduct>? {
        // runCatching catches any exception thrown by workerProducts and returns null, so a
        // failure never reaches the caller as an exception.
        return runCatching { ProductAPI.workerProducts(id) }.getOrNull()
    }
}
