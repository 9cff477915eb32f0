package com.sydelio.feature.signature.res

public object ResourceScope {
  /**
   * String accessors are extension properties on this object, so callers reach them through
   * ResourceScope.ResourceReceiver.
   */
  public object ResourceReceiver
}
