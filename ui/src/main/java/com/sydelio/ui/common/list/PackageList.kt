/*
 * Draws package summaries as lazy-list rows in two layouts: wide rows put the name and each detail
 * in equal-weight columns, and narrow rows are a ListItem with the details joined into one line.
 * Both PackageList composables feed packageItems, and every row ends with a divider.
 */
package com.sydelio.ui.common.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sydelio.core.common.util.formatTimestamp
import com.sydelio.core.common.value.format
import com.sydelio.core.model.PackageSummary

/** Above this width a package row shows its details side by side. */
val WideListMinWidth: Dp = 600.dp

/**
 * Narrow rows with a 16 dp side gutter and the creation date always shown.
 */
@Composable
fun PackageList(entries: List<PackageSummary>, onClick: (PackageSummary) -> Unit, modifier: Modifier = Modifier) {
    LazyColumn(modifier) { packageItems(entries, onClick, wide = false, gutter = 16.dp, showDate = true) }
}

/** One row per package: name, commodity, status and weight. */
fun LazyListScope.packageItems(
    packages: List<PackageSummary>,
    onClick: (PackageSummary) -> Unit,
    wide: Boolean,
    gutter: Dp,
    showDate: Boolean,
) {
    items(packages, key = { it.id.value.toString() }) { pkg ->
        val details = listOf(pkg.commodityName, pkg.status.toString(), format(pkg.weight), if (showDate) formatTimestamp(pkg.createdAt) else null)
        if (wide) {
            Row(Modifier.fillMaxWidth().clickable { onClick(pkg) }.padding(horizontal = gutter, vertical = 12.dp)) {
                Text(pkg.name, Modifier.weight(1f))
                // A null detail becomes an empty cell, so wide rows keep the same column count and
                // line up.
                details.forEach { Text(it.orEmpty(), Modifier.weight(1f)) }
            }
        } else {
            ListItem(
                headlineContent = { Text(pkg.name) },
                supportingContent = { Text(details.filterNotNull().joinToString(" · ")) },
                modifier = Modifier.clickable { onClick(pkg) }.padding(horizontal = gutter),
            )
        }
        HorizontalDivider()
    }
}
