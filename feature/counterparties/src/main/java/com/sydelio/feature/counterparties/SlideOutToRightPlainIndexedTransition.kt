/*
 * Identical to the indexed slide-out: the Int argument is unused, the new scene appears without
 * animation and the old one slides away rightward.
 */
package com.sydelio.feature.counterparties

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.togetherWith
import androidx.navigation3.scene.Scene

internal val SlideOutToRightPlainIndexedTransition: AnimatedContentTransitionScope<Scene<*>>.(Int) -> ContentTransform = { _: Int -> EnterTransition.None togetherWith slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) }
