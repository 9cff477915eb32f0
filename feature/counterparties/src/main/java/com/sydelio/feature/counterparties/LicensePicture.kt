/*
 * Shows a license picture on a clickable, slightly raised surface, picking what to draw in
 * priority order: a newly captured image file, then a stored Picture, then a placeholder prompt.
 * LicensePicture supplies the surface and its click handling, and PictureContent decides what goes
 * inside it. A rotate button appears only over the newly captured image, and only when onTurn is
 * supplied.
 */
package com.sydelio.feature.counterparties

import com.sydelio.feature.counterparties.resources.Res
import com.sydelio.feature.counterparties.resources.license_capture_label
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.*

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydelio.core.model.Picture
import com.sydelio.ui.common.picture.PictureCard
import com.sydelio.ui.designsystem.components.ImageFromPath
import kotlinx.io.files.Path
import org.jetbrains.compose.resources.stringResource

@Composable
fun LicensePicture(
    modifier: Modifier,
    picture: Picture?,
    updatedPicture: Path?,
    label: String,
    onClick: () -> Unit,
    onTurn: (() -> Unit)? = null,
) {
    // Every state is clickable through onClick, including the placeholder, while the rotate button
    // handles its own clicks.
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = MaterialTheme.shapes.large,
        tonalElevation = 2.dp,
    ) {
        PictureContent(updatedPicture, picture, onTurn, label)
    }
}

@Composable
private fun PictureContent(
    updatedPicture: Path?,
    picture: Picture?,
    onTurn: (() -> Unit)?,
    label: String
) {
    // A newly captured file takes precedence, so a recapture is shown even when a stored picture
    // also exists.
    if (updatedPicture != null) {
        Box(contentAlignment = Alignment.TopStart) {
            ImageFromPath(updatedPicture, null)
            // Pictures shown through PictureCard never get this rotate control, only the newly
            // captured file does.
            if (onTurn != null) {
                // The button uses align(TopEnd) to sit in the image's top-right corner, although
                // the Box aligns its content to TopStart.
                FilledTonalIconButton(
                    onClick = onTurn,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(4.dp),
                ) {
                    Icon(Icons.Default.Refresh, contentDescription = null)
                }
            }
        }
    } else if (picture != null) {
        PictureCard(picture)
    } else {
        // With no image at all, the placeholder fills the surface and centres the label above a
        // localized capture prompt.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(label, style = MaterialTheme.typography.displayMedium, modifier = Modifier.padding(end = 8.dp))
            Text(text = stringResource(Res.string.license_capture_label))
        }
    }
}
