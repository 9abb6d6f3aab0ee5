/*
 * Dagger singleton component over BaseModule and its included modules, exposing a fully resolved
 * BaseManager.
 */
package com.fensavik.base.di.components

import com.fensavik.base.BaseManager
import com.fensavik.base.di.modules.BaseModule

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [BaseModule::class])
interface BaseComponent {

    fun getBaseManager(): BaseManager
}
