package com.norberex.massage.core.ranking

/** Señales de usuario opcionales para personalizar el ranking. */
data class RankingSignals(
    /** true si se conoce la ubicación del usuario. */
    val userLocationKnown: Boolean,
    /** Trabajadores que este dispositivo ha reservado. */
    val bookedWorkerIds: Set<String> = emptySet(),
    /** Trabajadores seguidos en este dispositivo. */
    val followedWorkerIds: Set<String> = emptySet(),
    /** Última vez que se abrió cada perfil. */
    val viewedAtMs: Map<String, Long> = emptyMap(),
    /** Reloj de referencia (epoch ms). */
    val nowMs: Long = System.currentTimeMillis(),
) {
    /**
     * none has location unknown and empty sets and map; its nowMs is taken once, when the
     * companion is first initialised, not on each use.
     */
    companion object {
        /** Sin ninguna señal. */
        val none = RankingSignals(userLocationKnown = false)
    }
}
