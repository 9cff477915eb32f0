/*
 * Declares one public top-level five-second duration for other code to reuse.
 */
package com.sydelio.feature.catalog

import kotlin.time.Duration.Companion.seconds

val printTimeout = 5.seconds
