package com.sydelio.feature.counterparties

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.togetherWith
import androidx.navigation3.scene.Scene

/**
 * Pop transition: the scene below appears without animation while the exiting scene slides out to
 * the right.
 */
object IndexedPopTransition {
    /**
     * The result doesn't depend on i. The revealed scene shows at once, and only the exiting one
     * slides right.
     */
    fun createTransform(scope: AnimatedContentTransitionScope<Scene<*>>, i: Int): ContentTransform {
        return EnterTransition.None togetherWith scope.slideOutOfContainer(
            AnimatedContentTransitionScope.SlideDirection.Right
        )
    }
}
