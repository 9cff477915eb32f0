/*
 * Two kinds of name problem, Invalid and Taken, for callers to tell apart.
 */
package com.sydelio.feature.catalog

enum class NameProblem {
  Invalid,
  Taken
}
