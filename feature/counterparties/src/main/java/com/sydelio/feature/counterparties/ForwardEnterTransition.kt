package com.sydelio.feature.counterparties

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.togetherWith
import androidx.navigation3.scene.Scene

/** Push transition: the new scene slides in to the left while the old one stays until it finishes. */
object ForwardEnterTransition {
    fun createTransform(scope: AnimatedContentTransitionScope<Scene<*>>): ContentTransform {
        // The old scene stays shown, without animation, until the slide finishes, so nothing empty
        // shows behind the incoming scene.
        return with(scope) {
            slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.Left
            ) togetherWith ExitTransition.KeepUntilTransitionsFinished
        }
    }
}
