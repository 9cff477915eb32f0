/*
 * Shows one customer's details and ticket history, with top-bar actions to run a report, edit,
 * merge or delete. CustomerViewScreen owns the dialog flags as remembered MutableState. It passes
 * them to TopBarActions, which opens them, and to the dialogs, which close them; every read and
 * write goes through the small accessors at the end. Data comes from CustomerViewModel through
 * state (busy, navigateBack), customerFlow and pagedItems. Actions go back through deleteCustomer,
 * exportReport and generateReport, and each action helper closes its menu or dialog before calling
 * the view model.
 */
package com.sydelio.feature.counterparties

import com.sydelio.feature.counterparties.resources.Res
import com.sydelio.feature.counterparties.resources.created_at_with_value_label
import com.sydelio.feature.counterparties.resources.email_with_value_label
import com.sydelio.feature.counterparties.resources.license_front
import com.sydelio.feature.counterparties.resources.phone_with_value_label
import com.sydelio.feature.counterparties.resources.report_by_commodity_label
import com.sydelio.feature.counterparties.resources.report_by_ticket_label
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.customer_details
import com.sydelio.ui.designsystem.resources.from_date
import com.sydelio.ui.designsystem.resources.to_date
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.*

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import com.sydelio.core.common.util.formatDateTime
import com.sydelio.core.model.Picture
import com.sydelio.core.model.TicketId
import com.sydelio.hardware.print.CommercialReportStyle
import com.sydelio.ui.common.components.PictureImage
import com.sydelio.ui.common.components.ticketItems
import com.sydelio.ui.designsystem.components.DateField
import com.sydelio.ui.designsystem.components.FormList
import com.sydelio.ui.designsystem.components.SaveFileButton
import com.sydelio.ui.designsystem.components.TopBarScreen
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.datetime.minus
import kotlin.time.Clock
import kotlinx.io.files.Path
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

/**
 * Navigation stays with the caller through lambdas; this screen only decides when to call them.
 */
@Composable
fun CustomerViewScreen(viewModel: CustomerViewModel, navigateBack: () -> Unit, editCustomer: () -> Unit, ticketClicked: (TicketId) -> Unit, selectForMerge: () -> Unit, viewPicture: (Picture) -> Unit) {
    // Opened from the overflow menu and closed by the dialog. remember keeps the flag across
    // recompositions, but not after the screen leaves composition.
    val deleteDialogOpen = remember { mutableStateOf(false) }
    // The report dialog uses the same pattern and is opened by the date-range button.
    val reportDialogOpen = remember { mutableStateOf(false) }
    // Passed on as State rather than as its value, so TopBarActions reads busy itself and
    // recomposes when it changes.
    val uiState = viewModel.state.collectAsState()

    TopBarScreen(
        title = stringResource(DesignRes.string.customer_details),
        navigateBack = navigateBack,
        actions = { TopBarActions(editCustomer, reportDialogOpen, uiState, selectForMerge, deleteDialogOpen) },
        content = { CustomerViewContent(viewModel, ticketClicked, viewPicture) }
    )

    // The dialog is composed only while the flag is true. Hiding it drops its remembered state.
    if (isDeleteDialogOpen(deleteDialogOpen)) {
        // Confirming closes the dialog and then asks the view model to delete. Leaving the screen
        // is left to the navigateBack flag below.
        DeleteDialog(deleteCustomer = { deleteCustomerAndClose(viewModel, deleteDialogOpen) }, dismissDialog = { hideDeleteDialog(deleteDialogOpen) })
    }

    if (isReportDialogOpen(reportDialogOpen)) {
        // Export gets a file path from SaveFileButton in addition to the range and style; print
        // needs only the range and style.
        ReportDialog(exportReport = { path, from, to, style -> exportReportAndClose(viewModel, reportDialogOpen, path, from, to, style) }, printReport = { from, to, style -> printReportAndClose(viewModel, reportDialogOpen, from, to, style) }, dismissDialog = { hideReportDialog(reportDialogOpen) })
    }

    // Keyed on the flag, so the effect reruns when the flag flips. It navigates only when the flag
    // is true, and once per change rather than on every recomposition.
    LaunchedEffect(uiStateOf(uiState).navigateBack) { if (uiStateOf(uiState).navigateBack) navigateBack() }
}

/**
 * Customer fields come from customerFlow and tickets from pagedItems. Both are laid out in one
 * FormList, so they scroll together.
 */
@Composable
fun CustomerViewContent(viewModel: CustomerViewModel, ticketClicked: (TicketId) -> Unit, viewPicture: (Picture) -> Unit) {
    // Starts as null so the card can render before the first emission. Every field below is read
    // through safe calls for that reason.
    val customer = viewModel.customerFlow.collectAsState(initial = null).value
    // The paged tickets are collected here and handed to ticketItems, which adds their rows after
    // the divider.
    val tickets = viewModel.pagedItems.collectAsLazyPagingItems()

    // The first item holds the whole customer card, followed by a divider and then one row per
    // ticket.
    FormList(modifier = Modifier.fillMaxSize(), content = {
        item {
            // Shown only when a license picture exists. It is capped at 500x240 dp with a 1.5
            // ratio, so at the height cap it is 360 dp wide.
            customer?.licensePicture?.let { picture ->
                Box(Modifier.fillMaxWidth()) {
                    // A click opens the picture through viewPicture, which is left to the caller.
                    LabeledLicensePicture(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(8.dp)
                            .sizeIn(maxWidth = 500.dp, maxHeight = 240.dp)
                            .aspectRatio(1.5f),
                        picture = picture,
                        label = stringResource(Res.string.license_front),
                        onClick = { viewPicture(picture) }
                    )
                }
            }
            // While the customer is still null, the date argument is an empty string, so the label
            // shows without a date.
            Text(
                stringResource(Res.string.created_at_with_value_label, customer?.createdAt?.formatDateTime() ?: ""),
                Modifier.padding(horizontal = 16.dp)
            )
            // Phone and email appear only when set, each formatted through its labelled string
            // resource.
            customer?.phone?.let { phone ->
                Text(stringResource(Res.string.phone_with_value_label, phone), Modifier.padding(horizontal = 16.dp))
            }
            customer?.email?.let { email ->
                Text(stringResource(Res.string.email_with_value_label, email), Modifier.padding(horizontal = 16.dp))
            }
            // Address texts are shown only when present, so a missing one leaves no blank row.
            customer?.address?.address1?.let { line ->
                Text(line, Modifier.padding(horizontal = 16.dp))
            }
            // Unlike the rows in CustomerList, this card also shows the second address text.
            customer?.address?.address2?.let { line ->
                Text(line, Modifier.padding(horizontal = 16.dp))
            }
            // This is the last address line, and it adds bottom padding to keep space above the
            // divider.
            customer?.address?.address3()?.let { line ->
                Text(line, Modifier.padding(start = 16.dp, bottom = 8.dp))
            }
        }
        item { HorizontalDivider() }
        ticketItems(tickets) { ticketClicked(it.id) }
    })
}

/**
 * Confirm calls deleteCustomer. Cancel and a tap outside both call dismissDialog, so the customer
 * is kept.
 */
@Composable
private fun DeleteDialog(deleteCustomer: () -> Unit, dismissDialog: () -> Unit) {
    AlertDialog(
        onDismissRequest = dismissDialog,
        confirmButton = { DeleteConfirmButton(deleteCustomer) },
        dismissButton = { DeleteCancelButton(dismissDialog) },
        title = { Text("Delete customer") },
        text = { Text("Are you sure?") }
    )
}

@Composable
private fun DeleteConfirmButton(onClick: () -> Unit) {
    // The confirm button only forwards the click; the caller decides what deleting does.
    TextButton(onClick = onClick) { Text("Delete") }
}

@Composable
private fun DeleteCancelButton(onClick: () -> Unit) {
    TextButton(onClick = onClick) { Text("Cancel") }
}

@Composable
private fun ReportDialog(exportReport: (Path, LocalDate, LocalDate, CommercialReportStyle) -> Unit, printReport: (LocalDate, LocalDate, CommercialReportStyle) -> Unit, dismissDialog: () -> Unit) {
    // Dates use the system default time zone, so "today" follows the device clock and zone. It is
    // recomputed on every recomposition, but the initial dates below are captured only once.
    val today = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date
    // The default range is one year back to today. This state lives only while the dialog is
    // composed, so each reopening starts again from these defaults and ByCommodity.
    val fromDate = remember { mutableStateOf(today.minus(DatePeriod(years = 1))) }
    // The to-date starts at today, the latest date its picker allows.
    val toDate = remember { mutableStateOf(today) }
    val style = remember { mutableStateOf(CommercialReportStyle.ByCommodity) }
    // Recomputed on each recomposition. It gates both the export and print buttons, so a range
    // with from after to can never be submitted.
    val reportDatesValid = getFromDate(fromDate) <= getToDate(toDate)

    // Both report actions sit in the confirm slot. Cancel and a tap outside only dismiss the
    // dialog.
    AlertDialog(
        onDismissRequest = dismissDialog,
        confirmButton = { ReportDialogActions(exportReport, reportDatesValid, printReport, fromDate, toDate, style) },
        dismissButton = { ReportCancelButton(dismissDialog) },
        title = { Text("Report") },
        text = { ReportDateFields(today, fromDate, toDate, style) }
    )
}

@Composable
private fun ReportDialogActions(exportReport: (Path, LocalDate, LocalDate, CommercialReportStyle) -> Unit, reportDatesValid: Boolean, printReport: (LocalDate, LocalDate, CommercialReportStyle) -> Unit, fromDate: MutableState<LocalDate>, toDate: MutableState<LocalDate>, style: MutableState<CommercialReportStyle>) {
    // Both buttons get the same validity flag, so neither can run with the from-date after the
    // to-date.
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Dates and style are read when the button is clicked, not when it is composed, so the
        // latest picks are used.
        SaveFileButton({ path -> exportReport(path, getFromDate(fromDate), getToDate(toDate), getStyle(style)) }, reportDatesValid)
        Button(onClick = { printReport(getFromDate(fromDate), getToDate(toDate), getStyle(style)) }, enabled = reportDatesValid) {
            Text("Print")
        }
    }
}
/**
 * today comes from ReportDialog, so both pickers share the same upper bound within one
 * composition.
 */
@Composable
private fun ReportDateFields(today: LocalDate, fromDate: MutableState<LocalDate>, toDate: MutableState<LocalDate>, style: MutableState<CommercialReportStyle>) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The style choice is shown above the two date pickers.
        StyleSelector(style)
        // The from picker is capped at the earlier of the current to-date and today, so picking it
        // cannot overtake the to-date.
        DateField(label = DesignRes.string.from_date, value = getFromDate(fromDate), onValueChange = { onFromDateChanged(fromDate, it) }, maxDate = minOf(getToDate(toDate), today))
        // The to picker runs from the chosen from-date up to today. Together with the cap above,
        // the pickers hold from <= to <= today.
        DateField(label = DesignRes.string.to_date, value = getToDate(toDate), onValueChange = { onToDateChanged(toDate, it) }, minDate = getFromDate(fromDate), maxDate = today)
    }
}

@Composable
private fun ReportCancelButton(onClick: () -> Unit) {
    // Cancel only closes the dialog; no report is made.
    TextButton(onClick = onClick) { Text("Cancel") }
}

/**
 * Writes the picked style into the shared state that ReportDialogActions reads when a button is
 * clicked.
 */
@Composable
private fun StyleSelector(style: MutableState<CommercialReportStyle>) {
    // Exactly one segment is selected: the one equal to the current style.
    SingleChoiceSegmentedButtonRow(Modifier.fillMaxWidth()) {
        // One segment per enum entry. itemShape needs the index and the total count so that only
        // the outer segments get rounded ends.
        CommercialReportStyle.entries.forEachIndexed { index, entry ->
            SegmentedButton(
                selected = getStyle(style) == entry,
                onClick = { setStyle(style, entry) },
                shape = SegmentedButtonDefaults.itemShape(index, CommercialReportStyle.entries.size)
            ) {
                StyleLabel(entry)
            }
        }
    }
}

@Composable
private fun StyleLabel(style: CommercialReportStyle) {
    // The label text comes from the resource that styleLabel picks.
    Text(stringResource(styleLabel(style)))
}

/**
 * An exhaustive when with no else branch, so a new report style will not compile until it is given
 * a label here.
 */
private fun styleLabel(style: CommercialReportStyle): StringResource =
    when (style) {
        CommercialReportStyle.ByCommodity -> Res.string.report_by_commodity_label
        CommercialReportStyle.ByTicket -> Res.string.report_by_ticket_label
    }

/**
 * These actions only flip flags or call lambdas; nothing here calls the view model directly.
 */
@Composable
private fun TopBarActions(
    editCustomer: () -> Unit,
    reportDialogOpen: MutableState<Boolean>,
    uiState: State<CustomerViewUiState>,
    selectForMerge: () -> Unit,
    deleteDialogOpen: MutableState<Boolean>
) {
    // All three top-bar buttons are disabled while the UI state is busy. The menu items are
    // reachable only through the overflow button, so they are gated too.
    IconButton(
        onClick = { openReport(reportDialogOpen) },
        enabled = !uiStateOf(uiState).busy
    ) {
        // The icons here have no content description.
        Icon(Icons.Default.DateRange, null)
    }
    IconButton(
        onClick = editCustomer,
        enabled = !uiStateOf(uiState).busy
    ) {
        Icon(Icons.Default.Edit, null)
    }
    // The Box anchors the dropdown at the overflow button.
    Box(contentAlignment = Alignment.TopStart) {
        // Menu expansion is local to this Box and starts closed whenever the actions are
        // recomposed into being.
        val menuOpen = remember { mutableStateOf(false) }

        // Pressing the overflow button again while the menu is open closes it.
        IconButton(
            onClick = { toggleMenu(menuOpen) },
            enabled = !uiStateOf(uiState).busy
        ) {
            Icon(Icons.Default.MoreVert, null)
        }
        // The menu shows while menuOpen is true, and a tap outside closes it through
        // onDismissRequest.
        DropdownMenu(
            expanded = isMenuOpen(menuOpen),
            onDismissRequest = { closeMenu(menuOpen) }
        ) {
            // MenuItems gets the flags so that each item can close the menu itself.
            MenuItems(selectForMerge, menuOpen, deleteDialogOpen)
        }
    }
}

@Composable
private fun MenuItems(
    selectForMerge: () -> Unit,
    menuOpen: MutableState<Boolean>,
    deleteDialogOpen: MutableState<Boolean>
) {
    // Merge closes the menu and then hands control to selectForMerge.
    DropdownMenuItem(
        text = { Text("Merge") },
        onClick = { closeMenuAndInvoke(selectForMerge, menuOpen) }
    )
    // Delete only opens the confirm dialog; the customer is deleted only after the dialog is
    // confirmed.
    DropdownMenuItem(
        text = { Text("Delete") },
        onClick = { closeMenuAndOpenDelete(menuOpen, deleteDialogOpen) }
    )
}

/**
 * The spacer and label take their height first, and weight(1f) gives the picture the rest of the
 * space set by the caller's modifier.
 */
@Composable
private fun LabeledLicensePicture(modifier: Modifier, picture: Picture, label: String, onClick: () -> Unit) {
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // clickable comes after clip, so the touch ripple stays inside the medium shape.
        PictureImage(
            pictureId = picture,
            modifier = Modifier
                .shadow(16.dp, MaterialTheme.shapes.medium)
                .background(MaterialTheme.colorScheme.surface)
                .clip(MaterialTheme.shapes.medium)
                .fillMaxWidth()
                .weight(1f)
                .clickable { onClick() },
            tintColor = MaterialTheme.colorScheme.onSurface
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The label under the picture uses the small body style.
        Text(label, style = MaterialTheme.typography.bodySmall)
    }
}

/**
 * These thin accessors keep every read and write of the screen's MutableState in one place.
 */
private fun isMenuOpen(menuOpen: MutableState<Boolean>) = menuOpen.value
private fun setMenuOpen(menuOpen: MutableState<Boolean>, open: Boolean) { menuOpen.value = open }
private fun isDeleteDialogOpen(deleteDialogOpen: MutableState<Boolean>) = deleteDialogOpen.value
private fun setDeleteDialogOpen(deleteDialogOpen: MutableState<Boolean>, open: Boolean) { deleteDialogOpen.value = open }
private fun isReportDialogOpen(reportDialogOpen: MutableState<Boolean>) = reportDialogOpen.value
private fun setReportDialogOpen(reportDialogOpen: MutableState<Boolean>, open: Boolean) { reportDialogOpen.value = open }
private fun getFromDate(fromDate: MutableState<LocalDate>) = fromDate.value
/**
 * The setters write straight to the state; callers such as onFromDateChanged filter out nulls
 * first.
 */
private fun setFromDate(fromDate: MutableState<LocalDate>, date: LocalDate) { fromDate.value = date }
private fun getToDate(toDate: MutableState<LocalDate>) = toDate.value
private fun setToDate(toDate: MutableState<LocalDate>, date: LocalDate) { toDate.value = date }
private fun getStyle(style: MutableState<CommercialReportStyle>) = style.value
private fun setStyle(style: MutableState<CommercialReportStyle>, selected: CommercialReportStyle) { style.value = selected }

private fun openReport(reportDialogOpen: MutableState<Boolean>) = setReportDialogOpen(reportDialogOpen, true)
/**
 * Toggling reads the current value and writes its opposite, so each press of the overflow button
 * opens or closes the menu.
 */
private fun toggleMenu(menuOpen: MutableState<Boolean>) = setMenuOpen(menuOpen, !isMenuOpen(menuOpen))
private fun closeMenu(menuOpen: MutableState<Boolean>) = setMenuOpen(menuOpen, false)
private fun hideDeleteDialog(deleteDialogOpen: MutableState<Boolean>) = setDeleteDialogOpen(deleteDialogOpen, false)
private fun hideReportDialog(reportDialogOpen: MutableState<Boolean>) = setReportDialogOpen(reportDialogOpen, false)

/**
 * The menu is closed first so it is not left expanded if the action navigates away.
 */
private fun closeMenuAndInvoke(action: () -> Unit, menuOpen: MutableState<Boolean>) {
    setMenuOpen(menuOpen, false)
    action()
}

/**
 * The menu is collapsed before the dialog opens, so the two never show at once.
 */
private fun closeMenuAndOpenDelete(menuOpen: MutableState<Boolean>, deleteDialogOpen: MutableState<Boolean>) {
    setMenuOpen(menuOpen, false)
    setDeleteDialogOpen(deleteDialogOpen, true)
}

/**
 * The dialog closes before the delete starts, and this function itself never navigates.
 */
private fun deleteCustomerAndClose(viewModel: CustomerViewModel, deleteDialogOpen: MutableState<Boolean>) {
    setDeleteDialogOpen(deleteDialogOpen, false)
    viewModel.deleteCustomer()
}

/**
 * The dialog is closed before the export starts. The dates and style are already passed as
 * arguments, so losing the dialog state does not affect the call.
 */
private fun exportReportAndClose(viewModel: CustomerViewModel, reportDialogOpen: MutableState<Boolean>, file: Path, fromDate: LocalDate, toDate: LocalDate, style: CommercialReportStyle) {
    setReportDialogOpen(reportDialogOpen, false)
    // The file path comes from SaveFileButton.
    viewModel.exportReport(file, fromDate, toDate, style)
}

/**
 * This follows the same order as export: close the dialog, then hand the captured range and style
 * to the view model.
 */
private fun printReportAndClose(viewModel: CustomerViewModel, reportDialogOpen: MutableState<Boolean>, fromDate: LocalDate, toDate: LocalDate, style: CommercialReportStyle) {
    setReportDialogOpen(reportDialogOpen, false)
    // Printing goes to generateReport with the same range and style that an export would use.
    viewModel.generateReport(fromDate, toDate, style)
}

/**
 * A null from the field (for example, a cleared input) is ignored and the last valid date is kept.
 * The range therefore never holds null.
 */
private fun onFromDateChanged(fromDate: MutableState<LocalDate>, newDate: LocalDate?) {
    if (newDate != null) setFromDate(fromDate, newDate)
}

private fun onToDateChanged(toDate: MutableState<LocalDate>, newDate: LocalDate?) {
    // The to-date follows the same rule: a null from its field is ignored and the last date is
    // kept.
    if (newDate != null) setToDate(toDate, newDate)
}

/**
 * This reads the current UI state value. Callers that read it during composition recompose when it
 * changes.
 */
private fun uiStateOf(state: State<CustomerViewUiState>) = state.value
