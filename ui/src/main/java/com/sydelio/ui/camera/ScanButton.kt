/*
 * An icon button showing the QR-code scanner icon with no content description; a click only calls
 * onClick, which does the opening.
 */
package com.sydelio.ui.camera

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/** Opens the scanner. */
@Composable
fun ScanButton(onClick: () -> Unit) {
    IconButton(onClick = onClick) { Icon(Icons.Default.QrCodeScanner, contentDescription = null) }
}
