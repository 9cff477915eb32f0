/*
 * Gives the signature feature the Res.string receiver for its string accessors.
 */
package com.sydelio.feature.signature.resources

public object Res {
  /**
   * String accessors are extension properties on this object, so callers reach them through
   * Res.string.
   */
  public object string
}
