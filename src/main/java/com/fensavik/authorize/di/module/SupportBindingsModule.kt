/*
 * Adds HelpdeskComponent under the helpdesk key to the Dagger map of SupportFunction
 * implementations, pulled in through AuthorizeModule's includes list.
 */
package com.fensavik.authorize.di.module

import com.fensavik.authorize.di.annotations.SnKey
import com.fensavik.authorize.support.SupportFunction
import com.fensavik.authorize.support.component.HelpdeskComponent
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class SupportBindingsModule {
  @Binds @IntoMap
  @SnKey("helpdesk")
  abstract fun bindHelpdesk(helpdesk: HelpdeskComponent): SupportFunction
}
