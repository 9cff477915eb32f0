/*
 * Draws the picture whose uri is read as a file path, fitted inside its space; an unreadable file
 * leaves ImageFromPath's plain placeholder box.
 */
package com.sydelio.ui.common.picture

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.sydelio.core.model.Picture
import com.sydelio.ui.designsystem.components.ImageFromPath
import kotlinx.io.files.Path

/** A stored picture, filling its place. */
@Composable
fun PictureCard(picture: Picture) {
    ImageFromPath(Path(picture.uri), null, contentScale = ContentScale.Fit)
}
