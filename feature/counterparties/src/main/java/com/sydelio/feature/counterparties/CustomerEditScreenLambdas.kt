/*
 * Holds fixed Compose slot content for the customer edit screen as lambdas stored in vals. Each
 * lambda is therefore built once, when the object initializes, and every read returns that same
 * instance. Each one draws a single thing: a Material icon with a localized description, a
 * save-button row, a full-width progress bar, or one Text. The Text strings come either from this
 * feature's resources or from the design system's, which are imported under the DesignRes alias.
 * The top-level vals at the bottom expose these same instances outside the internal object.
 */
package com.sydelio.feature.counterparties

import com.sydelio.feature.counterparties.resources.Res
import com.sydelio.feature.counterparties.resources.add_as_back_image_label
import com.sydelio.feature.counterparties.resources.add_as_front_image_label
import com.sydelio.feature.counterparties.resources.certificate_changed_title
import com.sydelio.feature.counterparties.resources.customer_matched_existing
import com.sydelio.feature.counterparties.resources.discard_label
import com.sydelio.feature.counterparties.resources.front
import com.sydelio.feature.counterparties.resources.new_image_scanned_title
import com.sydelio.feature.counterparties.resources.save_customer_label
import com.sydelio.feature.counterparties.resources.scan_license_label
import com.sydelio.feature.counterparties.resources.scanning_license_label
import com.sydelio.feature.counterparties.resources.trust_and_scan_label
import com.sydelio.feature.counterparties.resources.which_side_title
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.back
import com.sydelio.ui.designsystem.resources.barcode_scanner
import com.sydelio.ui.designsystem.resources.cancel
import com.sydelio.ui.designsystem.resources.dismiss
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.*
import androidx.compose.ui.graphics.vector.rememberVectorPainter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier


import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/** Composable content lambdas used by the customer edit screen. */
internal object CustomerEditScreenLambdas {
    /**
     * The content description comes from a string resource so screen readers announce the icon,
     * and rememberVectorPainter keeps the painter across recompositions.
     */
    val iconWithLabel: @Composable () -> Unit = @Composable {
        Icon(rememberVectorPainter(Icons.Default.DocumentScanner), stringResource(Res.string.scan_license_label))
    }

    /**
     * Follows the same pattern as iconWithLabel, but the description is the design system's
     * barcode_scanner string.
     */
    val iconWithBadge: @Composable () -> Unit = @Composable {
        Icon(rememberVectorPainter(Icons.Default.QrCodeScanner), stringResource(DesignRes.string.barcode_scanner))
    }

    val gridItem: @Composable (LazyGridItemScope) -> Unit = @Composable {
    }

    /**
     * The RowScope is a plain parameter, which Kotlin accepts where a RowScope receiver lambda is
     * expected, so this fits a button content slot; the argument is never read. ButtonDefaults
     * supplies the icon size and spacing so the row matches standard button icon metrics. The icon
     * has a null description because the text beside it already names the action.
     */
    val buttonIcon: @Composable (RowScope) -> Unit = @Composable {
        Icon(rememberVectorPainter(Icons.Default.Save), null, Modifier.size(ButtonDefaults.IconSize))
        Spacer(Modifier.width(ButtonDefaults.IconSpacing))
        Text(stringResource(Res.string.save_customer_label))
    }

    val titleText: @Composable () -> Unit = @Composable {
        Text(stringResource(Res.string.customer_matched_existing))
    }

    val labelText: @Composable (RowScope) -> Unit = @Composable {
        Text(stringResource(DesignRes.string.cancel))
    }

    /**
     * The name says day, but what renders is the new_image_scanned_title string; choose these
     * lambdas by the resource key they show.
     */
    val dayText: @Composable () -> Unit = @Composable {
        Text(stringResource(Res.string.new_image_scanned_title))
    }

    val captionText: @Composable (RowScope) -> Unit = @Composable {
        Text(stringResource(Res.string.add_as_front_image_label))
    }

    val subtitleText: @Composable (RowScope) -> Unit = @Composable {
        Text(stringResource(Res.string.add_as_back_image_label))
    }

    /**
     * Shows the same design-system dismiss string as footnoteText, yet the two are separate lambda
     * instances.
     */
    val hintText: @Composable (RowScope) -> Unit = @Composable {
        Text(stringResource(DesignRes.string.dismiss))
    }

    /**
     * Takes no scope, so it fits a plain slot, and it shows the scanning_license_label string.
     */
    val errorText: @Composable () -> Unit = @Composable {
        Text(stringResource(Res.string.scanning_license_label))
    }

    /**
     * With no progress argument this overload is indeterminate and keeps animating, and
     * fillMaxWidth stretches it across its container.
     */
    val progressBar: @Composable () -> Unit = @Composable {
        LinearProgressIndicator(Modifier.fillMaxWidth())
    }

    /**
     * The front label comes from this feature's strings, while noteText's back label comes from
     * the design system, so the pair draws on two string tables.
     */
    val fieldText: @Composable (RowScope) -> Unit = @Composable {
        Text(stringResource(Res.string.front))
    }

    val noteText: @Composable (RowScope) -> Unit = @Composable {
        Text(stringResource(DesignRes.string.back))
    }

    val amountText: @Composable (RowScope) -> Unit = @Composable {
        Text(stringResource(Res.string.discard_label))
    }

    val searchText: @Composable () -> Unit = @Composable {
        Text(stringResource(Res.string.which_side_title))
    }

    val placeholderText: @Composable (RowScope) -> Unit = @Composable {
        Text(stringResource(Res.string.trust_and_scan_label))
    }

    val footnoteText: @Composable (RowScope) -> Unit = @Composable {
        Text(stringResource(DesignRes.string.dismiss))
    }

    val emptyText: @Composable () -> Unit = @Composable {
        Text(stringResource(Res.string.certificate_changed_title))
    }
}

/**
 * Each top-level val copies the reference once when the file initializes, which also initializes
 * the object, so callers get the identical instance held by the object member.
 */
val customerEditIconWithLabel = CustomerEditScreenLambdas.iconWithLabel

val customerEditIconWithBadge = CustomerEditScreenLambdas.iconWithBadge

val customerEditGridItem = CustomerEditScreenLambdas.gridItem

val customerEditButtonIcon = CustomerEditScreenLambdas.buttonIcon

val customerEditTitleText = CustomerEditScreenLambdas.titleText

val customerEditLabelText = CustomerEditScreenLambdas.labelText

val customerEditDayText = CustomerEditScreenLambdas.dayText

val customerEditCaptionText = CustomerEditScreenLambdas.captionText

val customerEditSubtitleText = CustomerEditScreenLambdas.subtitleText

val customerEditHintText = CustomerEditScreenLambdas.hintText

val customerEditErrorText = CustomerEditScreenLambdas.errorText

val customerEditProgressBar = CustomerEditScreenLambdas.progressBar

val customerEditFieldText = CustomerEditScreenLambdas.fieldText

val customerEditNoteText = CustomerEditScreenLambdas.noteText

val customerEditAmountText = CustomerEditScreenLambdas.amountText

val customerEditSearchText = CustomerEditScreenLambdas.searchText

val customerEditPlaceholderText = CustomerEditScreenLambdas.placeholderText

val customerEditFootnoteText = CustomerEditScreenLambdas.footnoteText

/**
 * Like every export above, this keeps the object member's name, so it shows
 * certificate_changed_title.
 */
val customerEditEmptyText = CustomerEditScreenLambdas.emptyText
