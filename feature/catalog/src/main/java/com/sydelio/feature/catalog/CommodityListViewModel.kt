/*
 * Feeds the commodity list screen with the categories flow for the picker, the filter text and the
 * selected category. commodities passes the current text and category to combineTransformLatest,
 * whose block forwards everything getProducts emits for them.
 */
package com.sydelio.feature.catalog

import androidx.lifecycle.ViewModel
import com.sydelio.core.common.util.combineTransformLatest
import com.sydelio.core.model.AccountId
import com.sydelio.core.model.Category
import com.sydelio.core.model.Commodity
import com.sydelio.domain.CatalogRepository
import com.sydelio.domain.CategoryRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll

/** The account's commodities, narrowed by the filter text and the chosen category. */
class CommodityListViewModel(
    categoryRepository: CategoryRepository,
    catalogRepository: CatalogRepository,
    accountId: AccountId,
) : ViewModel() {
    val categories: Flow<List<Category>> = categoryRepository.observe(accountId)

    private val _filterText = MutableStateFlow("")
    val filterText: StateFlow<String> = _filterText.asStateFlow()

    /** The category the list is narrowed to; null: all. */
    val selectedCategory = MutableStateFlow<Category?>(null)

    val commodities: Flow<List<Commodity>> =
        combineTransformLatest(filterText, selectedCategory) { text, category ->
            emitAll(catalogRepository.getProducts(category?.id, text))
        }

    fun updateFilterText(text: String) {
        // A StateFlow emits nothing when the new value equals the current one, so setting
        // unchanged text does not re-run the block.
        _filterText.value = text
    }
}
