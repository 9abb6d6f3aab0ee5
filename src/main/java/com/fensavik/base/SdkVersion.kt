/*
 * Holds the SDK version string as a compile-time constant.
 */
package com.fensavik.base

public object SdkVersion {
  public const val VERSION: String = "4.0.10"
}
