/*
 * Gives screens their footer button: a Material button spanning the enclosing Column, whose
 * content is whichever composable the caller passed and whose click goes straight to onClick. As a
 * ColumnScope extension, it can only be called from inside a Column's content.
 */
package com.sydelio.ui.designsystem.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Button
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.time.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.toLocalDateTime
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/** The footer button of a screen: [label] (or [onAction]) is its text. */
@Composable
fun ColumnScope.ActionButton(
    label: (@Composable () -> Unit)? = null,
    onAction: (@Composable () -> Unit)? = null,
    onClick: () -> Unit,
) {
    // label is used when both lambdas are given, and with neither the button renders empty but
    // still clicks. fillMaxWidth comes before padding, so the 16dp is an inset inside the full
    // width: the visible button is the column's width minus 32dp, with 16dp above and below.
    Button(onClick = onClick, modifier = Modifier.fillMaxWidth().padding(16.dp)) { (label ?: onAction)?.invoke() }
}
