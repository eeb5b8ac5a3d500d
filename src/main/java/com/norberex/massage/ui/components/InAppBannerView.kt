/*
 * Shows a top-of-screen notification card whenever InAppBannerCenter holds a banner, and hides it
 * once that value turns null. The shared InAppBannerCenter is the only state here: a timer effect
 * and the card's click handler both clear it through dismiss, and the animated visibility follows
 * that change.
 */
package com.norberex.massage.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norberex.massage.core.push.ChatNotificationRouter
import com.norberex.massage.core.push.InAppBannerCenter
import com.norberex.massage.core.store.MotionStore
import com.norberex.massage.core.theme.LocalSpa
import com.norberex.massage.core.theme.SpaPalette

import kotlinx.coroutines.delay

/// 应用内通知横幅组件，订阅 InAppBannerCenter.current。
/// - 收到新横幅：从顶部滑入 + 渐显
/// - 用户点击：ChatNotificationRouter.handle(...) 立即跳转，然后 dismiss
/// - 4 秒无操作自动消失
@Composable
fun InAppBannerView(modifier: Modifier = Modifier) {
    val s = LocalSpa.current
    // The click lambda and the effect capture this read, so a tap acts on the banner currently
    // drawn.
    val banner = InAppBannerCenter.current

    // 自动 dismiss：banner 出现后 4 秒无操作消失。
    // LaunchedEffect(key=banner.id) 在 id 变化时取消重启。
    LaunchedEffect(banner?.id) {
        // A null key means no banner is showing, so no timer is started.
        if (banner == null) return@LaunchedEffect
        delay(4_000)
        InAppBannerCenter.dismiss()
    }

    // Offsets of -it use the card's full height, so it enters and leaves from just above its own
    // top edge.
    AnimatedVisibility(
        visible = banner != null,
        modifier = modifier,
        enter = MotionStore.enter(
            slideInVertically(initialOffsetY = { -it }) + fadeIn()
        ),
        exit = MotionStore.exit(
            slideOutVertically(targetOffsetY = { -it }) + fadeOut()
        ),
    ) {
        // The content lambda can still run while exiting, when banner is already null, so this
        // check guards the property reads below.
        if (banner != null) {
            Surface(
                modifier = Modifier
                    .statusBarsPadding()
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .fillMaxWidth()
                    .clickable {
                        ChatNotificationRouter.handle(banner.type, banner.orderId)
                        InAppBannerCenter.dismiss()
                    },
                shape = RoundedCornerShape(16.dp),
                color = s.card,
                shadowElevation = 8.dp,
            ) {
                // The theme colors are passed down so the content matches the card.
                InAppBannerContent(s, banner)
            }
        }
    }
}

/** The banner's title over its body, in the card's colours. */
@Composable
private fun InAppBannerContent(spa: SpaPalette, banner: InAppBannerCenter.Banner) {
    Column(Modifier.padding(horizontal = 16.dp, vertical = 12.dp), verticalArrangement = Arrangement.spacedBy(2.dp)) {
        Text(banner.title, color = spa.text, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text(banner.body, color = spa.textSecondary, fontSize = 13.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
    }
}
