/*
 * Takes a scope and an Int that is discarded, so every index gets the same transform: no enter
 * animation, outgoing scene slides out rightward.
 */
package com.sydelio.feature.counterparties

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.togetherWith
import androidx.navigation3.scene.Scene

val SlideOutRightIndexedEnterTransition = { scope: AnimatedContentTransitionScope<Scene<*>>, _: Int -> EnterTransition.None togetherWith scope.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) }
