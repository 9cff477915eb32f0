/*
 * Calls observeCategories once, at construction, for the injected account, and exposes the
 * resulting flow for the screen to collect.
 */
package com.sydelio.feature.catalog

import androidx.lifecycle.ViewModel
import com.sydelio.core.model.AccountId
import com.sydelio.domain.CategoryRepository
import dev.zacsweers.metro.Inject

class CategoryListViewModel @Inject constructor(
  repository: CategoryRepository,
  accountId: AccountId
) : ViewModel() {

  val categories = repository.observeCategories(accountId.value)
}
