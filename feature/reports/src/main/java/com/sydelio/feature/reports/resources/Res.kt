/*
 * Gives the reports feature the Res.string receiver its string resources hang from.
 */
package com.sydelio.feature.reports.resources

/**
 * string only serves as the receiver for the string accessor extension properties.
 */
public object Res {
  public object string
}
