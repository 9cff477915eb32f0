/*
 * Draws a 48 dp square thumbnail: the image at path, scaled by contentScale, or, with no path, a
 * box of the same size in the theme's surface-variant colour.
 */
package com.sydelio.ui.common.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.sydelio.ui.designsystem.components.ImageFromPath
import kotlinx.io.files.Path

/** A small picture from a file; a plain box when there is none. */
@Composable
fun PictureCard(path: Path?, contentScale: ContentScale, modifier: Modifier = Modifier) {
    if (path == null) Box(modifier.size(48.dp).background(MaterialTheme.colorScheme.surfaceVariant))
    else ImageFromPath(path, null, modifier.size(48.dp), contentScale)
}
