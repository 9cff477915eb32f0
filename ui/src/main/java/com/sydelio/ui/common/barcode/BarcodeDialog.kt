/*
 * An extension on BarcodeScanner whose body never touches the scanner: a text-only alert dialog
 * whose OK button and outside dismissal both call onDismiss.
 */
package com.sydelio.ui.common.barcode

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import com.sydelio.hardware.barcode.BarcodeScanner

/** Tells the user to scan with the barcode scanner; scans arrive through the scanner's flow. */
@Composable
fun BarcodeScanner.drawDialog(onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text("OK") } },
        text = { Text("Scan the licence's barcode with the barcode scanner.") },
    )
}
