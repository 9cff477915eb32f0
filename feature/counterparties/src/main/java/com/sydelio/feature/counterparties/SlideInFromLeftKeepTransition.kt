/*
 * Builds a scene transition in which incoming content slides in toward the left while the outgoing
 * scene is kept on screen until every transition finishes.
 */
package com.sydelio.feature.counterparties

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.togetherWith
import androidx.navigation3.scene.Scene

internal val SlideInFromLeftKeepTransition: AnimatedContentTransitionScope<Scene<*>>.() -> ContentTransform = {
    slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) togetherWith ExitTransition.KeepUntilTransitionsFinished
}
