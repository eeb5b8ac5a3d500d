package com.norberex.massage.core.ranking

/** Perfil de ordenación. */
enum class RankingProfile {
    /** Recomendado. */
    Recommended,
    /** Más rápido. */
    FastArrival,
    /** Orden del servidor. */
    ServerOrder,
}
