/*
 * A second PackageList with no side gutter, where showDetails switches on both the wide column
 * layout and the creation date; by default rows are narrow and undated.
 */
package com.sydelio.ui.common.packages

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydelio.core.model.PackageSummary
import com.sydelio.ui.common.list.packageItems

@Composable
fun PackageList(packages: List<PackageSummary>, onClick: (PackageSummary) -> Unit, modifier: Modifier = Modifier, showDetails: Boolean = false) {
    LazyColumn(modifier) { packageItems(packages, onClick, wide = showDetails, gutter = 0.dp, showDate = showDetails) }
}
