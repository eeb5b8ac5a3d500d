/*
 * Supplies the error content for a Coil subcompose image: a 16 dp sparkles icon tinted with the
 * palette's gold at 40% opacity, whatever the error.
 */
package com.norberex.massage.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import com.norberex.massage.core.theme.SpaPalette

private class ServiceRowErrorIcon(private val spa: SpaPalette) {
    @Composable
    operator fun invoke(scope: SubcomposeAsyncImageScope, state: AsyncImagePainter.State.Error) {
        SpaIcon("sparkles", tint = spa.gold.copy(alpha = 0.4f), size = 16.dp)
    }
}
