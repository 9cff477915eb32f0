/*
 * Sets the back stack pop transition: the revealed screen appears with no enter animation while
 * the leaving screen slides out toward the right.
 */
package com.sydelio.feature.signature

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.togetherWith
import androidx.navigation3.scene.Scene

internal val PopExitTransition: AnimatedContentTransitionScope<Scene<*>>.() -> ContentTransform = {
    EnterTransition.None togetherWith slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right)
}
