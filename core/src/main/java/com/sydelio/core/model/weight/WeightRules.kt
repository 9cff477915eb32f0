package com.sydelio.core.model.weight

import com.sydelio.core.common.value.Weight

/** A weight may not be negative. */
fun isValidWeight(weight: Weight): Boolean = weight.value.signum() >= 0
