/*
 * Shows one category's name field inside an ActionButton given the category title and onBack. A
 * full-width save button appears beneath the field only when the state allows editing. The state
 * comes from CategoryViewModel.stateFlow, and once it reports navigateBack, the effect calls
 * onBack.
 */
package com.sydelio.feature.catalog

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydelio.ui.designsystem.components.ActionButton
import com.sydelio.ui.designsystem.components.FormTextField
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.category
import com.sydelio.ui.designsystem.resources.fieldLabel
import com.sydelio.ui.designsystem.resources.save
import org.jetbrains.compose.resources.stringResource

/** One category: its name, saved when the user may edit. */
@Composable
fun ForwardCategoryScreenBody(viewModel: CategoryViewModel, onBack: () -> Unit) {
    val state by viewModel.stateFlow.collectAsState()
    // Keyed on the flag, so the effect runs again each time navigateBack changes and calls onBack
    // only once it is true.
    LaunchedEffect(state.navigateBack) { if (state.navigateBack) onBack() }
    ActionButton(title = stringResource(DesignRes.string.category), onBack = onBack) {
        Modifier.padding(16.dp).let { padding ->
            androidx.compose.foundation.layout.Column(padding) {
                FormTextField(viewModel.nameState, DesignRes.string.fieldLabel, 50, state.nameError)
                Spacer(Modifier.height(16.dp))
                if (state.canEdit) {
                    Button(
                        onClick = viewModel::save,
                        enabled = !state.busy && state.nameError == null,
                        modifier = Modifier.fillMaxWidth(),
                    ) { Text(stringResource(DesignRes.string.save)) }
                }
            }
        }
    }
}
