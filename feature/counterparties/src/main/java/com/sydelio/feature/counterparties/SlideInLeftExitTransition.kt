/*
 * Builds a content transform for a scene change: the incoming scene slides in moving left, while
 * the outgoing one stays shown until every transition finishes.
 */
package com.sydelio.feature.counterparties

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.togetherWith
import androidx.navigation3.scene.Scene

val SlideInLeftExitTransition = { scope: AnimatedContentTransitionScope<Scene<*>> -> scope.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) togetherWith with(scope) { ExitTransition.KeepUntilTransitionsFinished } }
