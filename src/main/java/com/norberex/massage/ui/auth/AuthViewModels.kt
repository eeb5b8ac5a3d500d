package com.norberex.massage.ui.auth

// 60s 重发冷却，常量。
private const val RESEND_COOLDOWN_SECONDS = 60
