package com.evdanix.arch.coroutine

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.evdanix.arch.component.crash.ErrorReporter
import com.tencent.tinker.entry.ApplicationLike
import com.tencent.tinker.entry.TinkerApplicationInlineFence
import com.tencent.tinker.loader.app.TinkerApplication

fun Fragment.removeActivityViewModel(clazz: Class<*>) {
    requireActivity().viewModelStore.removeViewModel(clazz)
}

/**
 * Clears and removes every ViewModel whose exact class name equals clazz, so subclasses are not
 * matched. The store's private map is read by reflection, and failures are reported rather than
 * thrown.
 */
fun ViewModelStore.removeViewModel(clazz: Class<*>) {
    try {
        val mMap = this::class.java.getDeclaredField("map")
        mMap.isAccessible = true

        @Suppress("UNCHECKED_CAST")
        val map: HashMap<String, ViewModel> = mMap.get(this) as HashMap<String, ViewModel>

        // Iterating a filtered copy lets entries be removed from map inside the loop.
        val filter = map.filter {
            it.value::class.java.name == clazz.name
        }

        filter.forEach {
            // clear() runs before removal so the ViewModel gets the same cleanup as a full store
            // clear.
            val clearMethod = ViewModel::class.java.getDeclaredMethod("clear")
            clearMethod.isAccessible = true
            clearMethod.invoke(it.value)

            map.remove(it.key)
        }

    } catch (e: Exception) {
        ErrorReporter.report(e)
    }
}

/**
 * Lookup order is the Application itself, then the ApplicationLike for Tinker applications.
 * Anything else throws.
 */
fun getViewModelStore2(application: Application): ViewModelStore {
    if (application is ViewModelStoreOwner) {
        return application.viewModelStore
    }

    val name = application::class.java.name
    // The class name is matched without regard to case.
    if (name.contains("Tinker", true)) {
        val applicationLike = getApplicationLike(application)
        if (applicationLike is ViewModelStoreOwner) {
            return applicationLike.viewModelStore
        } else {
            throw RuntimeException("ApplicationLike需要实现ViewModelStoreOwner接口以提供ViewModelStore对象")
        }
    }
    throw RuntimeException("Application需要实现ViewModelStoreOwner接口以提供ViewModelStore对象")
}

private fun getApplicationLike(application: Application): ApplicationLike {
    // Reads Tinker's private fields, first the inline fence (the bridge) and then its app-like. A
    // renamed field surfaces as an exception here.
    val mInlineFence = TinkerApplication::class.java.getDeclaredField("mBridge")
    mInlineFence.isAccessible = true
    val mInlineFenceObj = mInlineFence.get(application)

    val mApplicationLike = TinkerApplicationInlineFence::class.java.getDeclaredField("mApplicationLike")
    mApplicationLike.isAccessible = true
    val mApplicationLikeObj = mApplicationLike.get(mInlineFenceObj)

    return mApplicationLikeObj as ApplicationLike
}
