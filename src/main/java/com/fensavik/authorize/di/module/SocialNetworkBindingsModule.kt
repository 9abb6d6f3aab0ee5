/*
 * Registers social network implementations into three Dagger string-keyed maps, with each method's
 * return type choosing the map and the SnKey value giving the key. Map<String, SocialNetwork> gets
 * nine entries, Map<String, SocialFunction> gets three and Map<String, SocialFriendsFunction> gets
 * one. Reusing a key inside one map fails at compile time, but the same key may appear in
 * different maps, as facebook does.
 */
package com.fensavik.authorize.di.module

import com.fensavik.authorize.di.annotations.SnKey
import com.fensavik.authorize.social_networks.components.SocialNetworkAmazon
import com.fensavik.authorize.social_networks.components.SocialNetworkFacebook
import com.fensavik.authorize.social_networks.components.SocialNetworkGoogle
import com.fensavik.authorize.social_networks.components.SocialNetworkHuawei
import com.fensavik.authorize.social_networks.components.SocialNetworkOK
import com.fensavik.authorize.social_networks.components.SocialNetworkPortal
import com.fensavik.authorize.social_networks.components.SocialNetworkSamsung
import com.fensavik.authorize.social_networks.components.SocialNetworkVK
import com.fensavik.authorize.social_networks.components.SocialNetworkYandex
import com.fensavik.authorize.social_networks.interfaces.SocialFriendsFunction
import com.fensavik.authorize.social_networks.interfaces.SocialFunction
import com.fensavik.authorize.social_networks.interfaces.SocialNetwork
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class SocialNetworkBindingsModule {
  @Binds @IntoMap
  @SnKey("google")
  abstract fun bindGoogle(google: SocialNetworkGoogle): SocialNetwork

  @Binds @IntoMap
  @SnKey("facebook")
  abstract fun bindFacebook(facebook: SocialNetworkFacebook): SocialNetwork

  /**
   * Same facebook key as above, but this entry goes to the SocialFunction map; vkontakte and
   * odnoklassniki are the only other keys there, so looking up google in that map returns null.
   */
  @Binds @IntoMap
  @SnKey("facebook")
  abstract fun bindFacebookFunctions(facebook: SocialNetworkFacebook): SocialFunction

  /**
   * Only entry in the SocialFriendsFunction map, so friend lookups succeed just for the facebook
   * key.
   */
  @Binds @IntoMap
  @SnKey("facebook")
  abstract fun bindFacebookFriendFunctions(facebook: SocialNetworkFacebook): SocialFriendsFunction

  @Binds @IntoMap
  @SnKey("vkontakte")
  abstract fun bindVK(vk: SocialNetworkVK): SocialNetwork

  @Binds @IntoMap
  @SnKey("vkontakte")
  abstract fun bindVKFunctions(vk: SocialNetworkVK): SocialFunction

  @Binds @IntoMap
  @SnKey("odnoklassniki")
  abstract fun bindOK(ok: SocialNetworkOK): SocialNetwork

  @Binds @IntoMap
  @SnKey("odnoklassniki")
  abstract fun bindOKFunctions(ok: SocialNetworkOK): SocialFunction

  @Binds @IntoMap
  @SnKey("portal101xp")
  abstract fun bindPortal(portal: SocialNetworkPortal): SocialNetwork

  @Binds @IntoMap
  @SnKey("huawei")
  abstract fun bindHuawei(huawei: SocialNetworkHuawei): SocialNetwork

  @Binds @IntoMap
  @SnKey("samsung")
  abstract fun bindSamsung(samsung: SocialNetworkSamsung): SocialNetwork

  @Binds @IntoMap
  @SnKey("amazon")
  abstract fun bindAmazon(amazon: SocialNetworkAmazon): SocialNetwork

  @Binds @IntoMap
  @SnKey("yandex")
  abstract fun bindYandex(yandex: SocialNetworkYandex): SocialNetwork
}
