/*
 * Combines no enter animation for the incoming scene with a rightward slide-out of the outgoing
 * scene into a single content transform for scene changes.
 */
package com.sydelio.feature.counterparties

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.togetherWith
import androidx.navigation3.scene.Scene

val SlideOutRightPopTransition = { scope: AnimatedContentTransitionScope<Scene<*>> -> EnterTransition.None togetherWith scope.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) }
