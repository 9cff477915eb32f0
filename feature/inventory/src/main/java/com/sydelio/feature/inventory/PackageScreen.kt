/*
 * Shows one package read-only. PackageViewModel turns the repository's observation of that package
 * into a StateFlow that starts at null. PackageScreen keeps the loading title and an empty body
 * until the flow holds a package. It then shows the package name as the title and a column of its
 * commodity, weight, status and creation time.
 */
package com.sydelio.feature.inventory

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydelio.core.common.util.formatTimestamp
import com.sydelio.core.common.value.format
import com.sydelio.core.model.PackageId
import com.sydelio.core.model.PackageSummary
import com.sydelio.domain.DraftRepository
import com.sydelio.ui.designsystem.components.PrimaryButton
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.commodityValue
import com.sydelio.ui.designsystem.resources.createdAt
import com.sydelio.ui.designsystem.resources.loading
import com.sydelio.ui.designsystem.resources.notAvailable
import com.sydelio.ui.designsystem.resources.statusValue
import com.sydelio.ui.designsystem.resources.weightValue
import dev.zacsweers.metrox.viewmodel.ManualViewModelAssistedFactory
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import org.jetbrains.compose.resources.stringResource

/** One package, for the plain package view that Route.PackageEdit opens. */
class PackageViewModel(draftRepository: DraftRepository, packageId: PackageId) : ViewModel() {
    /**
     * Eagerly starts collecting as soon as the view model is built and keeps collecting for the
     * view model's lifetime; null means nothing has arrived yet.
     */
    val pkg: StateFlow<PackageSummary?> =
        draftRepository.observePackage(packageId).stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Callers supply only the package id.
     */
    fun interface Factory : ManualViewModelAssistedFactory {
        fun create(packageId: PackageId): PackageViewModel
    }
}

/** A package and its contents: its commodity, weight and status. */
@Composable
fun PackageScreen(viewModel: PackageViewModel, navigateBack: () -> Unit) {
    // collectAsState on a StateFlow starts from its current value, so no separate initial value is
    // needed.
    val pkg = viewModel.pkg.collectAsState().value
    PrimaryButton(title = pkg?.name ?: stringResource(DesignRes.string.loading), onNavigateBack = navigateBack) {
        if (pkg != null) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // A package without a commodity shows the not-available text.
                Text(stringResource(DesignRes.string.commodityValue, pkg.commodityName ?: stringResource(DesignRes.string.notAvailable)))
                Text(stringResource(DesignRes.string.weightValue, format(pkg.weight)))
                // The status is shown as its plain toString, not as a translated label.
                Text(stringResource(DesignRes.string.statusValue, pkg.status.toString()))
                Text(stringResource(DesignRes.string.createdAt, formatTimestamp(pkg.createdAt)))
            }
        }
    }
}
