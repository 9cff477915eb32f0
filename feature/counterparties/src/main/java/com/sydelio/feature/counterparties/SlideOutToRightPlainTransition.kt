/*
 * Builds a parameterless back transition: the revealed scene appears at once with no enter
 * animation, while the departing scene slides out toward the right.
 */
package com.sydelio.feature.counterparties

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.togetherWith
import androidx.navigation3.scene.Scene

internal val SlideOutToRightPlainTransition: AnimatedContentTransitionScope<Scene<*>>.() -> ContentTransform = { EnterTransition.None togetherWith slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) }
