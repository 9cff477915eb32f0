/*
 * Gives the same backward transform as BackSlideTransition to callers that also pass a target
 * state index, which is ignored: the new scene appears at once and the old one slides right.
 */
package com.sydelio.feature.inventory

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.togetherWith
import androidx.navigation3.scene.Scene

object BackSlideTransitionIndexed : (AnimatedContentTransitionScope<Scene<*>>, Int) -> ContentTransform {
    override fun invoke(
        scope: AnimatedContentTransitionScope<Scene<*>>,
        targetStateIndex: Int,
    ): ContentTransform =
        scope.run {
            EnterTransition.None togetherWith
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right)
        }
}
