/*
 * Lazy-list item that shows the detail's badges and media in a MediaGallery. Taps do not act here.
 * They only write into caller-owned state: a video tap stores that video's url in videoUrl, and a
 * photo tap stores the url list paired with the tapped index in photoViewer.
 */
package com.norberex.massage.ui.therapist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import com.norberex.massage.model.TherapistDetail
import com.norberex.massage.ui.components.MediaGallery
import com.norberex.massage.ui.components.detailEntrance

internal class TherapistDetailScreenTherapistDetailScreenClosure11x1x1x4(
    private val detail: TherapistDetail,
    private val entranceTimeline: Long,
    private val pageEnteredAt: Long,
    private val videoUrl: MutableState<String?>,
    private val photoViewer: MutableState<Pair<List<String>, Int>?>
): @Composable (LazyItemScope) -> Unit {
  @Composable
  override fun invoke(
        p1: LazyItemScope
    ) = with(p1) {
      // Slot 0 is passed to detailEntrance together with the caller's entranceTimeline and
      // pageEnteredAt values.
      MediaGallery(badges = detail.badges, media = detail.media, modifier = Modifier.detailEntrance(0, entranceTimeline, pageEnteredAt),
          onVideoTap = { videoUrl.value = it.url }, onPhotoTap = { urls, idx -> photoViewer.value = urls to idx })
  }
}
