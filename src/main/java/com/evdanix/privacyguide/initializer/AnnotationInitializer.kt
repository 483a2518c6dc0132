/*
 * Runs setup methods declared on the application object once, by reflection: those marked
 * InitMethod, and those named in methodNames that take no parameters. When the application class
 * name contains Tinker, the methods are looked up instead on the application-like object reached
 * through Tinker's bridge fields.
 */
package com.evdanix.privacyguide.initializer

import android.app.Application
import com.evdanix.privacyguide.annotation.InitMethod

class AnnotationInitializer : Initializer {

    private var initialized = false
    private val methodNames: MutableSet<String> = linkedSetOf()

    override fun initModules(application: Application) {
        if (initialized) {
            return
        }
        // The flag is set before any lookup, so if resolving or invoking throws, later calls still
        // return early and nothing is retried.
        initialized = true
        var applicationLike: Any? = application
        if (application.javaClass.name.contains("Tinker", ignoreCase = true)) {
            applicationLike = resolveTinkerApp(application)
        }

        val methods = applicationLike?.javaClass?.declaredMethods?.filter {
            if (it.getAnnotation(InitMethod::class.java) != null) {
                return@filter true
            }
            if (methodNames.contains(it.name) && it.parameterTypes.isEmpty()) {
                return@filter true
            }
            return@filter false
        }
        methods?.forEach {
            it.invoke(applicationLike)
        }
    }

    @Throws(ClassNotFoundException::class, NoSuchFieldException::class, IllegalAccessException::class)
    private fun resolveTinkerApp(application: Application): Any? {
        // Reads TinkerApplication.mBridge from the application, then mApplicationLike from that
        // bridge. A missing class or field throws out of initModules.
        val tinkerApplicationClz = Class.forName("com.tencent.tinker.loader.app.TinkerApplication")
        val applicationInLineFenceClz = Class.forName("com.tencent.tinker.entry.TinkerApplicationInlineFence")
        val inlineFenceField = tinkerApplicationClz.getDeclaredField("mBridge")
        inlineFenceField.isAccessible = true
        val inlineFence = inlineFenceField.get(application)
        val appLikeField = applicationInLineFenceClz.getDeclaredField("mApplicationLike")
        appLikeField.isAccessible = true
        val applicationLike = appLikeField.get(inlineFence)
        return applicationLike
    }
}
