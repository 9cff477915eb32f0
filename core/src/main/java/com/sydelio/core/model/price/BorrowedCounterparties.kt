package com.sydelio.core.model.price

import kotlin.uuid.Uuid

// Borrowed from catalog (001), which owns the price lists.

@JvmInline
value class PriceListId(val value: Uuid)

data class PriceList(val id: PriceListId, val name: String, val isDefault: Boolean)
