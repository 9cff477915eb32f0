/*
 * Sets the forward transition: the new screen slides in from the right, moving left, while the
 * previous screen stays in place until the transitions finish.
 */
package com.sydelio.feature.signature

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.togetherWith
import androidx.navigation3.scene.Scene

internal val SlideInTransition: AnimatedContentTransitionScope<Scene<*>>.() -> ContentTransform = {
    slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) togetherWith ExitTransition.KeepUntilTransitionsFinished
}
