/*
 * Dagger map key whose string value becomes the entry key.
 */
package com.fensavik.authorize.di.annotations

import dagger.MapKey

@Retention(AnnotationRetention.RUNTIME)
@MapKey
annotation class SnKey(val value: String)
