/*
 * Provides the same forward transition as the Keep variant: entering content slides in moving
 * left, and the exiting scene remains until transitions complete.
 */
package com.sydelio.feature.counterparties

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.togetherWith
import androidx.navigation3.scene.Scene

internal val SlideInFromLeftTransition: AnimatedContentTransitionScope<Scene<*>>.() -> ContentTransform = {
    slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) togetherWith ExitTransition.KeepUntilTransitionsFinished
}
