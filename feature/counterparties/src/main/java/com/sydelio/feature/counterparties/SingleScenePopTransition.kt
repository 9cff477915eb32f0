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
object SingleScenePopTransition {
    fun createTransform(scope: AnimatedContentTransitionScope<Scene<*>>): ContentTransform {
        // EnterTransition.None shows the revealed scene at once. Only the exiting scene animates,
        // sliding off to the right.
        return EnterTransition.None togetherWith scope.slideOutOfContainer(
            AnimatedContentTransitionScope.SlideDirection.Right
        )
    }
}
