/*
 * Map key annotation that lets Dagger multibindings key entries by a string name.
 */
package com.fensavik.base.di.annotations

import dagger.MapKey

@MapKey
@Retention(AnnotationRetention.RUNTIME)
annotation class SnKey(
    val value: String
)
