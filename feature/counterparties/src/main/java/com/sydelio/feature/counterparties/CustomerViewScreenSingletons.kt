/*
 * Holds a fixed set of composable lambdas, each stored once as a property of a singleton object,
 * so every caller receives the same lambda reference. Each lambda forwards to a private extension
 * function below that renders one Material 3 Text or Icon, or a design-system ActionItem, labelled
 * from a string resource of this feature or the design system. The LazyItemScope and RowScope
 * lambdas pass their scope along as an ordinary argument, and the content functions ignore it. No
 * mutable state is shared; the properties are created when the object is first accessed.
 */
package com.sydelio.feature.counterparties

import com.sydelio.feature.counterparties.resources.Res
import com.sydelio.feature.counterparties.resources.confirm_delete_customer_message
import com.sydelio.feature.counterparties.resources.customer_report_label
import com.sydelio.feature.counterparties.resources.delete_customer_title
import com.sydelio.feature.counterparties.resources.merge_customers
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.customer_details
import com.sydelio.ui.designsystem.resources.delete
import com.sydelio.ui.designsystem.resources.cancel
import com.sydelio.ui.designsystem.resources.export
import com.sydelio.ui.designsystem.resources.more
import com.sydelio.ui.designsystem.resources.print
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.*
import androidx.compose.ui.graphics.vector.rememberVectorPainter

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydelio.ui.designsystem.components.ActionItem
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/** Shared composable lambdas used by the customer view screen. */
internal object CustomerViewScreenSingletons {
    /**
     * Forwards to a content function rather than holding the UI inline, so the string resource is
     * read at composition time inside the caller's composition.
     */
    val iconWithTextLambda: @Composable () -> Unit = { IconWithTextContent() }
    val iconLambda: @Composable () -> Unit = { IconContent() }
    val trailingIconLambda: @Composable () -> Unit = { TrailingIconContent() }
    val titleTextLambda: @Composable () -> Unit = { TitleTextContent() }
    val subtitleTextLambda: @Composable () -> Unit = { SubtitleTextContent() }
    /**
     * The scope arrives as a plain parameter, not a receiver, so the content functions cannot use
     * scope-only modifiers unless they are changed to use the argument.
     */
    val lazyItemLambda: @Composable (LazyItemScope) -> Unit = { LazyItemContent(it) }
    val rowTextLambda: @Composable (RowScope) -> Unit = { RowTextContent(it) }
    val rowLabelLambda: @Composable (RowScope) -> Unit = { RowLabelContent(it) }
    val headerTextLambda: @Composable () -> Unit = { HeaderTextContent() }
    val captionTextLambda: @Composable () -> Unit = { CaptionTextContent() }
    val rowFieldLambda: @Composable (RowScope) -> Unit = { RowFieldContent(it) }
    val rowValueLambda: @Composable (RowScope) -> Unit = { RowValueContent(it) }
    val bodyTextLambda: @Composable () -> Unit = { BodyTextContent() }
}

/**
 * Declared as private extensions on the object, so the only way to reach these functions from
 * elsewhere is through the lambdas above; this one shows an ActionItem with the Merge icon and the
 * report label.
 */
@Composable private fun CustomerViewScreenSingletons.IconWithTextContent() {
    ActionItem(
        icon = Icons.Default.Merge,
        label = stringResource(Res.string.customer_report_label),
    )
}

/**
 * The painter comes from rememberVectorPainter, so it is kept across recompositions; the "more"
 * string serves as the accessibility description.
 */
@Composable private fun CustomerViewScreenSingletons.IconContent() {
    Icon(
        painter = rememberVectorPainter(Icons.Default.MoreVert),
        contentDescription = stringResource(DesignRes.string.more),
    )
}

@Composable private fun CustomerViewScreenSingletons.TrailingIconContent() {
    ActionItem(
        icon = Icons.Default.Delete,
        label = stringResource(DesignRes.string.delete),
    )
}

@Composable private fun CustomerViewScreenSingletons.TitleTextContent() {
    Text(text = stringResource(Res.string.merge_customers))
}

@Composable private fun CustomerViewScreenSingletons.SubtitleTextContent() {
    Text(text = stringResource(DesignRes.string.print))
}

/**
 * The scope parameter is never read; the Suppress annotation silences the unused-parameter
 * warning.
 */
@Composable private fun CustomerViewScreenSingletons.LazyItemContent(@Suppress("UnusedParameter") scope: LazyItemScope) {
    // fillMaxWidth lets the centred alignment below place the text in the middle of the full row
    // width rather than at its start.
    Box(modifier = Modifier.fillMaxWidth()) {
        // Alignment is applied before padding, so the 8 dp vertical and 16 dp horizontal spacing
        // surrounds the text inside the centred area.
        Text(
            text = stringResource(DesignRes.string.customer_details),
            modifier = Modifier.align(Alignment.Center).padding(vertical = 8.dp, horizontal = 16.dp),
            style = MaterialTheme.typography.titleLarge,
        )
    }
}

@Composable private fun CustomerViewScreenSingletons.RowTextContent(@Suppress("UnusedParameter") scope: RowScope) {
    Text(text = stringResource(DesignRes.string.print))
}

@Composable private fun CustomerViewScreenSingletons.RowLabelContent(@Suppress("UnusedParameter") scope: RowScope) {
    Text(text = stringResource(DesignRes.string.export))
}

@Composable private fun CustomerViewScreenSingletons.HeaderTextContent() {
    Text(text = stringResource(Res.string.delete_customer_title))
}

@Composable private fun CustomerViewScreenSingletons.CaptionTextContent() {
    Text(text = stringResource(Res.string.confirm_delete_customer_message))
}

@Composable private fun CustomerViewScreenSingletons.RowFieldContent(@Suppress("UnusedParameter") scope: RowScope) {
    Text(text = stringResource(DesignRes.string.cancel))
}

@Composable private fun CustomerViewScreenSingletons.RowValueContent(@Suppress("UnusedParameter") scope: RowScope) {
    // Shows the same export string as RowLabelContent, and its RowScope is likewise unused.
    Text(text = stringResource(DesignRes.string.export))
}

/**
 * Renders the report label as plain text, the same resource that IconWithTextContent pairs with an
 * icon.
 */
@Composable private fun CustomerViewScreenSingletons.BodyTextContent() {
    Text(text = stringResource(Res.string.customer_report_label))
}
