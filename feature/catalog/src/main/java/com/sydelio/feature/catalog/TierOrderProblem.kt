/*
 * Two kinds of tier ordering problem, MissingMinimum and NotAbovePrevious, for callers to tell
 * apart.
 */
package com.sydelio.feature.catalog

enum class TierOrderProblem {
  MissingMinimum,
  NotAbovePrevious
}
