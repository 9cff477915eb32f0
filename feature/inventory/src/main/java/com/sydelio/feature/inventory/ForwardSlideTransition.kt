/*
 * Builds the content transform for forward navigation: the new scene slides in moving toward the
 * left, while the old scene stays in place until every transition finishes.
 */
package com.sydelio.feature.inventory

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.togetherWith
import androidx.navigation3.scene.Scene

object ForwardSlideTransition : (AnimatedContentTransitionScope<Scene<*>>) -> ContentTransform {
    override fun invoke(scope: AnimatedContentTransitionScope<Scene<*>>): ContentTransform =
        scope.run {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) togetherWith
                ExitTransition.KeepUntilTransitionsFinished
        }
}
