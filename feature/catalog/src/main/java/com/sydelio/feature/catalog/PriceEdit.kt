/*
 * Pairs a commodity with its price list item, which may be null.
 */
package com.sydelio.feature.catalog

import com.sydelio.core.model.Commodity
import com.sydelio.core.model.price.PriceListItem

internal data class PriceEdit(
    val commodity: Commodity,
    val price: PriceListItem?
)
