/*
 * Registers analytics implementations into two Dagger string-keyed maps, one of AnalyticsComponent
 * and one of AnalyticsFunctions, so consumers can look them up by name. Adjust is bound only into
 * the component map.
 */
package com.fensavik.base.di.modules

import com.fensavik.base.analytics.components.AnalyticsAdjust
import com.fensavik.base.analytics.components.AnalyticsClickHouse
import com.fensavik.base.analytics.components.AnalyticsComponent
import com.fensavik.base.analytics.components.AnalyticsFirebase
import com.fensavik.base.analytics.components.AnalyticsFunctions
import com.fensavik.base.di.annotations.SnKey

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class AnalyticsBindingsModule {

    @SnKey("FirebaseAnalytics")
    @Binds
    @IntoMap
    abstract fun bindFirebaseAnalytics(firebaseAnalytics: AnalyticsFirebase): AnalyticsComponent

    @SnKey("ClickHouse")
    @Binds
    @IntoMap
    abstract fun bindClickHouse(clickHouse: AnalyticsClickHouse): AnalyticsComponent

    @SnKey("Adjust")
    @Binds
    @IntoMap
    abstract fun bindAdjust(adjust: AnalyticsAdjust): AnalyticsComponent

    /**
     * The FirebaseAnalytics key repeats here without conflict because this entry goes into the
     * AnalyticsFunctions map. Repeating a key within one map makes Dagger reject the graph.
     */
    @SnKey("FirebaseAnalytics")
    @Binds
    @IntoMap
    abstract fun bindFirebaseAnalyticsFunctions(firebaseAnalytics: AnalyticsFirebase): AnalyticsFunctions

    @SnKey("ClickHouse")
    @Binds
    @IntoMap
    abstract fun bindClickHouseFunctions(clickHouse: AnalyticsClickHouse): AnalyticsFunctions

}
