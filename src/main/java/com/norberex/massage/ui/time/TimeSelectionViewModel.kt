/*
 * Holds the time picker's date and time choice as Compose state and turns a worker's free ranges
 * into half-hour slots for the chosen date. load fetches the ranges once, falling back to fixed
 * daily windows when the API returns null, then preselects the first bookable slot; selectDate
 * does the same after switching day. timeSlots is recomputed from freeRanges on every read, so
 * until load succeeds every slot reads as unavailable.
 */
package com.norberex.massage.ui.time

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.norberex.massage.model.DateOption
import com.norberex.massage.model.TimeSlot
import com.norberex.massage.network.TimeRange
import com.norberex.massage.network.WorkerTimeSlotAPI

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Locale

/**
 * Time Selection 的 ViewModel。
 *
 * 负责：
 *  - 管理日期选择（date picker）和时间格子展示
 *  - 从后端 [WorkerTimeSlotAPI.freeRanges] 获取师傅可用时间段，
 *    计算当天可预约的时间片（timeSlots）
 *  - 维护 selectedDate / selectedTime 状态，供 UI 绑定
 */
class TimeSelectionViewModel : ViewModel() {

    // 加载状态机：Idle → Loading → Loaded / Failed
    enum class LoadState {
        Idle,
        Loading,
        Loaded,
        Failed,
    }

    val dates: List<DateOption> = DateOption.upcoming

    /**
     * Null when dates is empty, which makes timeSlots empty and canConfirm false.
     */
    var selectedDate: DateOption? by mutableStateOf(dates.firstOrNull())
        private set

    var selectedTime: TimeSlot? by mutableStateOf(null)

    var state: LoadState by mutableStateOf(LoadState.Idle)
        private set

    /**
     * Plain field, not snapshot state; it is only written alongside state and selectedTime.
     */
    private var freeRanges: List<TimeRange> = emptyList()

    fun selectDate(date: DateOption) {
        selectedDate = date
        // Becomes null when the new date has no free slot.
        selectedTime = timeSlots.firstOrNull { it.isAvailable }
    }

    val timeSlots: List<TimeSlot>
        get() = selectedDate?.date?.let { daySlots(it, freeRanges) } ?: emptyList()

    val canConfirm: Boolean
        get() = selectedDate != null && selectedTime != null

    val summaryDateText: String
        get() = selectedDate?.let { "${it.label}, ${it.subtitle}" } ?: "–"

    val summaryTimeText: String
        get() = selectedTime?.time ?: "–"

    suspend fun load(workerId: String) {
        // Calls while Loading or after Loaded are dropped; Failed allows a retry.
        if (state != LoadState.Idle && state != LoadState.Failed) return
        state = LoadState.Loading
        try {
            val ranges = WorkerTimeSlotAPI.freeRanges(workerId)
            // Only null triggers the defaults; an empty list is kept, leaving no free slot.
            freeRanges = ranges ?: defaultWindows(dates)
            state = LoadState.Loaded
            selectedTime = timeSlots.firstOrNull { it.isAvailable }
        } catch (_: Throwable) {
            // 加载失败：清空空闲时段和已选时间。
            freeRanges = emptyList()
            selectedTime = null
            state = LoadState.Failed
        }
    }

    companion object {
        private const val DEFAULT_OPEN_HOUR = 10
        private const val DEFAULT_CLOSE_HOUR = 22

        // 接口未返回空闲时段时的默认排班：每天 10:00–22:00。
        fun defaultWindows(days: List<DateOption>): List<TimeRange> =
            days.mapNotNull { option ->
                val zone = ZoneId.systemDefault()
                val start = option.date.atTime(DEFAULT_OPEN_HOUR, 0)
                    .atZone(zone).toInstant().toEpochMilli()
                val end = option.date.atTime(DEFAULT_CLOSE_HOUR, 0)
                    .atZone(zone).toInstant().toEpochMilli()
                if (end <= start) null else TimeRange(start, end)
            }

        // 把某一天按 30 分钟粒度列出，再用 free-ranges 里的空闲区间标出可预约的。
        // 当天早于“现在”的格子不可预约。
        fun daySlots(day: LocalDate, ranges: List<TimeRange>): List<TimeSlot> {
            val zone = ZoneId.systemDefault()
            val dayStart = day.atStartOfDay(zone).toInstant().toEpochMilli()
            // Bounds come from the zone's start of day, so a day can be 23 or 25 hours long.
            val dayEndMillis = day.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli()
            val now = System.currentTimeMillis()
            val isToday = day == LocalDate.now(zone)
            // 当天 8 点以后从“现在”向上取整到半小时开始，否则从零点开始。
            val start = if (isToday && LocalDateTime.now(zone).hour > 7)
                ceilToHalfHour(now)
            else dayStart

            val out = mutableListOf<TimeSlot>()
            // On a 25-hour day the repeated hour yields duplicate labels; only the first is kept.
            val seen = LinkedHashSet<String>()
            var t = start
            while (t < dayEndMillis) {
                val ldt = java.time.Instant.ofEpochMilli(t).atZone(zone)
                val time = String.format(Locale.US, "%02d:%02d", ldt.hour, ldt.minute)
                if (seen.add(time)) {
                    // A slot needs its whole 30 minutes inside one range: with 10:00–22:00, 21:30
                    // is free but 22:00 is not.
                    val free = (!isToday || t >= now) && ranges.any { t >= it.start && t + 30 * 60 * 1000L <= it.end }
                    val hour = ldt.hour
                    // True for hours 0–5 and 19–23.
                    val isPeak = hour < 6 || hour >= 19
                    out.add(TimeSlot(time = time, isAvailable = free, isNight = isPeak))
                }
                t += 30 * 60 * 1000L
            }
            return out
        }

        // 仅可预约（available）的时间槽。
        fun bookableSlots(day: LocalDate, ranges: List<TimeRange>): List<TimeSlot> =
            daySlots(day, ranges).filter { it.isAvailable }

        // 把“现在”向上取整到半小时：10:05→10:30、10:10→10:30、10:30→10:30、10:45→11:00。
        private fun ceilToHalfHour(millis: Long): Long {
            val zone = ZoneId.systemDefault()
            // Adding 59,999 ms and dropping seconds rounds up to a whole minute: 10:05:00.000
            // stays 10:05, 10:05:00.001 becomes 10:06.
            val z = java.time.Instant.ofEpochMilli(millis + 59_999).atZone(zone).withSecond(0).withNano(0)
            val m = z.minute
            if (m == 0 || m == 30) return z.toInstant().toEpochMilli()
            // For example minute 5 adds 25 to reach :30, and minute 45 adds 15 to reach the next
            // hour.
            val add = if (m < 30) 30 - m else 60 - m
            return z.plusMinutes(add.toLong()).toInstant().toEpochMilli()
        }
    }
}
