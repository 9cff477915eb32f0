/*
 * A single destination variant, carrying the id of a package to open.
 */
package com.sydelio.feature.inventory

import com.sydelio.core.model.PackageId

sealed interface PackageNavigationTarget {
    data class NavigateToPackage(val packageId: PackageId) : PackageNavigationTarget
}
