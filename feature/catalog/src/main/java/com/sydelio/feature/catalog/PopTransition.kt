/*
 * Builds the transition used when a scene is popped. invoke only forwards the scope to
 * createPopTransition.
 */
package com.sydelio.feature.catalog

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.togetherWith
import androidx.navigation3.scene.Scene

internal object PopTransition : (AnimatedContentTransitionScope<Scene<*>>) -> ContentTransform {
    override fun invoke(scope: AnimatedContentTransitionScope<Scene<*>>): ContentTransform =
        createPopTransition(scope)

    fun createPopTransition(
        scope: AnimatedContentTransitionScope<Scene<*>>,
    ): ContentTransform =
        EnterTransition.None togetherWith
            scope.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right)
}
