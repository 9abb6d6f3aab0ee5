package com.fensavik.base.internal

/**
 * The store the SDK build is made for, chosen from the build's store type.
 */
enum class StoreType {
    GOOGLE_PLAY, HUAWEI, RUSTORE, SAMSUNG, AMAZON
}
