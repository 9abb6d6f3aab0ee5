/*
 * Singleton Dagger component built from AuthorizeModule and its included binding modules, exposing
 * only AuthorizeManager.
 */
package com.fensavik.authorize.di.components

import com.fensavik.authorize.AuthorizeManager
import com.fensavik.authorize.di.module.AuthorizeModule
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [AuthorizeModule::class])
interface AuthorizeComponent {
  fun getAuthorizeManager(): AuthorizeManager
}
