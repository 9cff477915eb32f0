/*
 * Holds one package id as a data class, so equal ids give equal events.
 */
package com.sydelio.feature.inventory

import com.sydelio.core.model.PackageId

data class NavigateToPackageEvent(
    val packageId: PackageId,
)
