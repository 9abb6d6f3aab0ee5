/*
 * Dagger map-key annotation that keys multibinding map entries by a string value.
 */
package com.fensavik.billing.di.annotations

import dagger.MapKey

@MapKey
@Retention(AnnotationRetention.RUNTIME)
annotation class SnKey(val value: String)
