/*
 * Wraps photos and videos in one sealed type so that grid code can read an image URL, a key and
 * the kind without branching itself.
 */
package com.norberex.massage.model

/** 统一媒体条目：照片不带封面；视频可带封面 cover。 */
sealed interface MediaItem {
    data class Photo(val url: String) : MediaItem
    data class Video(val url: String, val cover: String?) : MediaItem

    /** 网格展示用的图 URL：照片=自身；视频=封面（无封面则为 null）。 */
    val displayImageURL: String?
        get() = when (this) {
            is Photo -> url
            is Video -> cover
        }

    /**
     * For example, Video("a.mp4", null) gives "v:a.mp4|c:", so two videos with the same URL but
     * different covers get different keys.
     */
    val id: String
        get() = when (this) {
            is Photo -> "p:$url"
            is Video -> "v:$url|c:${cover ?: ""}"
        }

    val isVideo: Boolean get() = this is Video
}
