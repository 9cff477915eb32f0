package com.sydelio.feature.reports.strings

/**
 * StringScope only serves as the receiver for the string accessor extension properties.
 */
public object ReportStrings {
  public object StringScope
}
