package com.norberex.massage.ui.nav

import com.norberex.massage.model.Therapist
import com.norberex.massage.model.TherapistService
import com.norberex.massage.model.TimeSlot

// ServiceDetail 路由上下文，承载 therapist/service 必填字段 + 可选起点坐标和 slot
data class ServiceDetailContext(
    val therapist: Therapist,
    val service: TherapistService,
    val originLat: Double? = null,
    val originLng: Double? = null,
    val slot: TimeSlot? = null
)
