/*
 * Callback contract through which an implementer receives a referrer string.
 */
package com.fensavik.base

public interface AnalyticsReferrerListener {
  public fun onGetReferrer(referrer: String)
}
