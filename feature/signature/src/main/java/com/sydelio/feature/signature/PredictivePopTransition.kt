/*
 * Sets the predictive back transition to the same slide out to the right, with no enter animation,
 * as the ordinary pop; the Int argument is not used.
 */
package com.sydelio.feature.signature

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.togetherWith
import androidx.navigation3.scene.Scene

internal val PredictivePopTransition: AnimatedContentTransitionScope<Scene<*>>.(Int) -> ContentTransform = {
    EnterTransition.None togetherWith slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right)
}
