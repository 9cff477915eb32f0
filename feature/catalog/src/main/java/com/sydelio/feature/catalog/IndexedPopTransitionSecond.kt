package com.sydelio.feature.catalog

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.togetherWith
import androidx.navigation3.scene.Scene

internal object IndexedPopTransitionSecond : (AnimatedContentTransitionScope<Scene<*>>, Int) -> ContentTransform {
    override fun invoke(
        scope: AnimatedContentTransitionScope<Scene<*>>,
        predecessorsDistance: Int,
    ): ContentTransform =
        createIndexedPopTransition(scope, predecessorsDistance)

    /**
     * Pops the same way as a single step: predecessorsDistance does not change the result, so
     * popping several entries still just slides right.
     */
    fun createIndexedPopTransition(
        scope: AnimatedContentTransitionScope<Scene<*>>,
        @Suppress("UNUSED_PARAMETER") predecessorsDistance: Int,
    ): ContentTransform =
        EnterTransition.None togetherWith
            scope.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right)
}
