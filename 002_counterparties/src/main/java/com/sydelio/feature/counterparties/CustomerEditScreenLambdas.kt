package com.sydelio.feature.counterparties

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

import com.sydelio.feature.counterparties.strings.StringResources
import com.sydelio.feature.counterparties.strings.addAsBackImageLabel
import com.sydelio.feature.counterparties.strings.addAsFrontImageLabel
import com.sydelio.feature.counterparties.strings.certificateChangedTitle
import com.sydelio.feature.counterparties.strings.customerMatchedExisting
import com.sydelio.feature.counterparties.strings.discardLabel
import com.sydelio.feature.counterparties.strings.front
import com.sydelio.feature.counterparties.strings.newImageScannedTitle
import com.sydelio.feature.counterparties.strings.saveCustomerLabel
import com.sydelio.feature.counterparties.strings.scanLicenseLabel
import com.sydelio.feature.counterparties.strings.scanningLicenseLabel
import com.sydelio.feature.counterparties.strings.trustAndScanLabel
import com.sydelio.feature.counterparties.strings.whichSideTitle
import com.sydelio.ui.designsystem.resources.ActionIcons
import com.sydelio.ui.designsystem.resources.DesignIcons
import com.sydelio.ui.designsystem.resources.DesignLabels
import com.sydelio.ui.designsystem.resources.DesignResourceIds
import com.sydelio.ui.designsystem.resources.DesignStrings

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/** Composable content lambdas used by the customer edit screen. */
private object CustomerEditScreenLambdas {
    /**
     * Each lambda is built once when the object initializes, so every read returns the same
     * instance; a slot that receives an unchanged lambda gives Compose no new parameter to react
     * to on recomposition.
     */
    val iconWithLabel: @Composable () -> Unit = @Composable {
        // The scan label is passed as the content description, so this icon is announced even when
        // no visible text sits beside it.
        Icon(painterResource(ActionIcons.scanLicenseIcon(DesignResourceIds.IconKeys.INSTANCE)), stringResource(scanLicenseLabel(StringResources.LabelKeys.INSTANCE)))
    }

    val iconWithBadge: @Composable () -> Unit = @Composable {
        Icon(painterResource(DesignIcons.actionIcon(DesignResourceIds.IconKeys.INSTANCE)), stringResource(DesignLabels.actionIconDescription(DesignResourceIds.DescriptionKeys.INSTANCE)))
    }

    val gridItem: @Composable (LazyGridItemScope) -> Unit = @Composable {
    }

    /**
     * Lambdas typed with RowScope fit row-based slots such as button content; the ones taking no
     * receiver fit plain slots such as titles.
     */
    val buttonIcon: @Composable (RowScope) -> Unit = @Composable {
        // The content description is null because the Text two lines below already carries the
        // label; a description here would make accessibility services read it twice.
        Icon(painterResource(ActionIcons.saveIcon(DesignResourceIds.IconKeys.INSTANCE)), null, Modifier.size(ButtonDefaults.IconSize))
        // ButtonDefaults.IconSize and IconSpacing keep the icon and gap at Material button
        // proportions, and the order icon, spacer, text is the order shown in the row.
        Spacer(Modifier.width(ButtonDefaults.IconSpacing))
        Text(stringResource(saveCustomerLabel(StringResources.LabelKeys.INSTANCE)))
    }

    val titleText: @Composable () -> Unit = @Composable {
        Text(stringResource(customerMatchedExisting(StringResources.LabelKeys.INSTANCE)))
    }

    val labelText: @Composable (RowScope) -> Unit = @Composable {
        Text(stringResource(DesignStrings.cancelLabel(DesignResourceIds.DescriptionKeys.INSTANCE)))
    }

    val dayText: @Composable () -> Unit = @Composable {
        Text(stringResource(newImageScannedTitle(StringResources.LabelKeys.INSTANCE)))
    }

    val captionText: @Composable (RowScope) -> Unit = @Composable {
        Text(stringResource(addAsFrontImageLabel(StringResources.LabelKeys.INSTANCE)))
    }

    val subtitleText: @Composable (RowScope) -> Unit = @Composable {
        Text(stringResource(addAsBackImageLabel(StringResources.LabelKeys.INSTANCE)))
    }

    val hintText: @Composable (RowScope) -> Unit = @Composable {
        Text(stringResource(DesignStrings.dismissLabel(DesignResourceIds.DescriptionKeys.INSTANCE)))
    }

    val errorText: @Composable () -> Unit = @Composable {
        Text(stringResource(scanningLicenseLabel(StringResources.LabelKeys.INSTANCE)))
    }

    val progressBar: @Composable () -> Unit = @Composable {
        // No progress value is passed, so the bar is indeterminate; fillMaxWidth stretches it
        // across whatever container hosts it.
        LinearProgressIndicator(Modifier.fillMaxWidth())
    }

    val fieldText: @Composable (RowScope) -> Unit = @Composable {
        Text(stringResource(front(StringResources.LabelKeys.INSTANCE)))
    }

    val noteText: @Composable (RowScope) -> Unit = @Composable {
        Text(stringResource(DesignStrings.backLabel(DesignResourceIds.DescriptionKeys.INSTANCE)))
    }

    val amountText: @Composable (RowScope) -> Unit = @Composable {
        Text(stringResource(discardLabel(StringResources.LabelKeys.INSTANCE)))
    }

    val searchText: @Composable () -> Unit = @Composable {
        Text(stringResource(whichSideTitle(StringResources.LabelKeys.INSTANCE)))
    }

    val placeholderText: @Composable (RowScope) -> Unit = @Composable {
        Text(stringResource(trustAndScanLabel(StringResources.LabelKeys.INSTANCE)))
    }

    val footnoteText: @Composable (RowScope) -> Unit = @Composable {
        // Shows the same dismiss string as hintText.
        Text(stringResource(DesignStrings.dismissLabel(DesignResourceIds.DescriptionKeys.INSTANCE)))
    }

    val emptyText: @Composable () -> Unit = @Composable {
        Text(stringResource(certificateChangedTitle(StringResources.LabelKeys.INSTANCE)))
    }
}

/**
 * These top-level vals read the private object's fields, so callers share the single instances
 * held there rather than building new lambdas at each call site.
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

val customerEditEmptyText = CustomerEditScreenLambdas.emptyText
