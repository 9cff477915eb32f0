package com.sydelio.feature.catalog

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.togetherWith
import androidx.navigation3.scene.Scene

internal object KeepUntilPushTransitionThird : (AnimatedContentTransitionScope<Scene<*>>) -> ContentTransform {
    override fun invoke(scope: AnimatedContentTransitionScope<Scene<*>>): ContentTransform =
        createPushTransition(scope)

    fun createPushTransition(
        scope: AnimatedContentTransitionScope<Scene<*>>,
    ): ContentTransform =
        with(scope) {
            // The outgoing scene stays on screen, unanimated, until every transition ends, so the
            // new scene slides in from the right over it.
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) togetherWith
                ExitTransition.KeepUntilTransitionsFinished
        }
}
