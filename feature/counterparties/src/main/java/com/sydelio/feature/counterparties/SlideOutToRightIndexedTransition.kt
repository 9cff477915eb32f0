/*
 * Builds a back transition taking an Int that it ignores: incoming content appears with no enter
 * animation while the outgoing scene slides out to the right.
 */
package com.sydelio.feature.counterparties

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.togetherWith
import androidx.navigation3.scene.Scene

internal val SlideOutToRightIndexedTransition: AnimatedContentTransitionScope<Scene<*>>.(Int) -> ContentTransform = { _: Int -> EnterTransition.None togetherWith slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) }
