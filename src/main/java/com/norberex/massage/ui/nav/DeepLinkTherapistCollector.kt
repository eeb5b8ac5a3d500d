package com.norberex.massage.ui.nav

import android.util.Log

import com.norberex.massage.app.PendingDeepLink
import com.norberex.massage.model.Therapist
import com.norberex.massage.network.WorkerListAPI

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

// Deep link 技师拉取 collector：根据 therapistId 调 API 并 push 详情页
internal class DeepLinkTherapistCollector(
    private val nav: AppNavigator
) : FlowCollector<String> {
    override suspend fun emit(therapistId: String) {
        PendingDeepLink.therapistId = null
        try {
            val records = WorkerListAPI.fetch(listOf(therapistId))
            val record = records.firstOrNull()
            if (record != null) {
                nav.push(AppRoute.TherapistDetail(Therapist.from(record)))
            } else {
                Log.w("DeepLink", "therapist $therapistId not found")
            }
        } catch (e: Throwable) {
            Log.w("DeepLink", "fetch failed for $therapistId: $e")
            // Cancelled, the link stays pending for the next collector instead of being consumed.
            if (e is CancellationException) {
                PendingDeepLink.therapistId = therapistId
                throw e
            }
        }
    }
}
