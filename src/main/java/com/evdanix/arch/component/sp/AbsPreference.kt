package com.evdanix.arch.component.sp

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.SPUtils
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

abstract class AbsPreference<T>(protected val key: String, protected val defaultValue: T) {

    /**
     * Must stay above value, because the delegate's initial getStoredValue() call reads spUtils
     * during construction.
     */
    protected val spUtils = SPUtils.getInstance()

    // Every changed value is written back to storage by ObservedPreference
    var value: T by ObservedPreference(getStoredValue(), this)

    // Observers of the preference see every stored change (set on the main thread).
    private val mutableLiveData by lazy { MutableLiveData(value) }

    /** The stored value as LiveData, as the data-binding layouts observe a preference. */
    val liveData: LiveData<T> get() = mutableLiveData

    fun observe(owner: LifecycleOwner, observer: Observer<in T>) = mutableLiveData.observe(owner, observer)

    /** Back to the default value (a BoolPreference flips instead). */
    open fun reset() {
        value = defaultValue
    }

    abstract fun getStoredValue(): T

    protected abstract fun writeValue()

    class ObservedPreference<T>(
        initialValue: T, private val preference: AbsPreference<T>
    ) : ObservableProperty<T>(initialValue) {

        override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
            // Assigning back calls this again with equal values, so the check stops the recursion
            // and the write happens once.
            if (oldValue != newValue) {
                preference.value = newValue
                preference.writeValue()
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    preference.mutableLiveData.value = newValue
                } else {
                    preference.mutableLiveData.postValue(newValue)
                }
            }
        }
    }
}
