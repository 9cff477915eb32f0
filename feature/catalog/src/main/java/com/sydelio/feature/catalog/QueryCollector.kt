/*
 * Each emitted query triggers one refresh of the view model, and the text itself is ignored.
 */
package com.sydelio.feature.catalog

import kotlinx.coroutines.flow.FlowCollector

class QueryCollector(private val handler: CategoryViewModel) : FlowCollector<CharSequence> {
  override suspend fun emit(value: CharSequence) {
    handler.refresh()
  }
}
