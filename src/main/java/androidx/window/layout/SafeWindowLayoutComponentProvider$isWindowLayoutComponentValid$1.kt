/*
 * Uses reflection to check whether the window layout component class, loaded through the given
 * class loader, exposes a usable listener pair. It looks up the add method, which takes an
 * Activity and the consumer type, and the remove method, which takes the consumer type. It returns
 * true only when the provider reports both as public.
 */
package androidx.window.layout

import android.app.Activity

import com.applovin.impl.`d$$ExternalSyntheticApiModelOutline0`

import java.lang.reflect.Method

import kotlin.jvm.internal.Lambda

internal class `SafeWindowLayoutComponentProvider$isWindowLayoutComponentValid$1`(
    private val classLoader: ClassLoader
) : Lambda<Boolean>(0), () -> Boolean {

    // Both listener methods must exist on the component and be public.
    override fun invoke(): Boolean {
        val componentClass = SafeWindowLayoutComponentProvider.INSTANCE.windowLayoutComponentClass(classLoader)
        val consumerClass = `d$$ExternalSyntheticApiModelOutline0`.m_3()
        // getMethod throws NoSuchMethodException when no public method has this name and parameter
        // list, so a missing method ends the check with an exception rather than a false result.
        val addListenerMethod: Method = componentClass.getMethod("addWindowLayoutInfoListener", Activity::class.java, consumerClass)
        val removeListenerMethod: Method = componentClass.getMethod("removeWindowLayoutInfoListener", `d$$ExternalSyntheticApiModelOutline0`.m_3())
        val addListenerPublic = SafeWindowLayoutComponentProvider.INSTANCE.isPublic(addListenerMethod)
        var valid = false
        if (addListenerPublic) {
            if (SafeWindowLayoutComponentProvider.INSTANCE.isPublic(removeListenerMethod)) {
                valid = true
            }
        }
        return valid
    }
}
