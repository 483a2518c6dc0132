/*
 * Single shared agent that fetches version and internal-release info from the online API, caches
 * each response as JSON in a preference store, and later builds an update dialog from the cached
 * version. checkUpdate clears the store and then starts both requests at once; their results
 * arrive on the main thread. A successful internal fetch may report the internal update once per
 * Beta version name. setUpdateListener subscribes to EventBus, and the first OnlineEvent fires the
 * listener and unsubscribes. createUpdateDialog only reads the cache, so it returns null until a
 * version fetch has succeeded.
 */
package com.evdanix.onlineconfig.api

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ServiceUtils
import com.evdanix.frame.UserInfoFacade
import com.evdanix.onlineconfig.util.AppContextHolder
import com.evdanix.onlineconfig.util.PreferenceStore
import com.evdanix.onlineconfig.util.VersionChecker
import com.evdanix.onlineconfig.bean.OnlineEvent
import com.evdanix.onlineconfig.bean.OnlineInternalBean
import com.evdanix.onlineconfig.bean.VersionBean
import com.evdanix.onlineconfig.retrofit.ApiCallback
import com.evdanix.onlineconfig.retrofit.ApiResponse
import com.evdanix.onlineconfig.retrofit.OnlineApi
import com.evdanix.onlineconfig.service.DownLoadService
import com.evdanix.onlineconfig.view.UpdateDialog
import com.evdanix.unique_id.DuiaUniqueID
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OnlineUpdateAgent private constructor() {

    companion object {

        /**
         * Lazy, synchronized creation gives one instance per process, because the constructor is
         * private.
         */
        val instance: OnlineUpdateAgent by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OnlineUpdateAgent() }

        /** The agent, for chaining: `checkUpdate().start()` fetches, `checkUpdate().createUpdateDialog(ctx)` asks. */
        fun checkUpdate(): OnlineUpdateAgent = instance
    }

    /**
     * Inside the class this resolves to the member checkUpdate, not the companion one, so it
     * clears the cache and starts both fetches.
     */
    fun start() = checkUpdate()

    /**
     * Holds the "appversion" and "appinternal" JSON entries; it is opened once when the agent is
     * created.
     */
    private var prefs: PreferenceStore? = PreferenceStore.open(AppContextHolder.get(), "online_update")

    private var internal = false

    private var listener: UpdateListener? = null

    private val stateOne = 1
    private val stateTwo = 2
    private val stateThree = 3
    private val stateFour = 4

    fun setInternal(internal: Boolean) {
        this.internal = internal
    }

    /**
     * The isRegistered check keeps repeated calls from registering twice, which EventBus rejects.
     * Passing null stores null but does not unregister.
     */
    fun setUpdateListener(listener: UpdateListener?) {
        this.listener = listener
        if (listener != null && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }


    fun checkUpdate() {
        // Clearing first means a failed fetch leaves no stale version behind, so
        // createUpdateDialog then returns null.
        prefs?.clear()
        fetchVersionInfo()
        fetchInternalInfo()
    }

    /**
     * Returns null while a download is already running, when nothing is cached, or when
     * needsUpdate says no.
     */
    fun createUpdateDialog(context: Context): Dialog? {
        if (!ServiceUtils.isServiceRunning(DownLoadService::class.java)) {
            //可能没有需要更新的version，也可能需要更新
            val bean = getCachedVersion()
            bean?.let {
                if (needsUpdate(it))
                    return UpdateDialog(context, getCachedVersion())
            }
        }
        return null
    }

    /**
     * Delivered on the main thread, so the Handler below binds to the main looper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun internalResult(vo: OnlineEvent) {
        if (vo.isInternal) {
            // When isInternal is true the listener runs after 120000 ms, which is two minutes.
            // Otherwise it runs at once.
            Handler().postDelayed({ listener?.onInternalUpdate() }, 120000)
        } else {
            listener?.onInternalUpdate()
        }
        // Handles only one event per registration; a later event needs setUpdateListener to
        // register again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    private fun fetchInternalInfo() {
        val api = OnlineApi.internalApi().getInternalInfo(AppEnvironment.getChannelId(), 1)
        api.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<OnlineInternalBean>() {
                    override fun onResponse(response: ApiResponse<OnlineInternalBean>?) {
                        // Only code 1 with non-null data is cached. Any other response leaves
                        // "appinternal" empty and skips the report.
                        if (response != null && response.code == 1) {
                            val data = response.data
                            data?.let {
                                val json = Gson().toJson(data)
                                prefs?.put("appinternal", json)
                                // The id may be null here, and it is still passed on.
                                val infoBean = data.getCurInternalInfo()
                                val id = infoBean?.id
                                requestInternalUpdate(id)
                            }
                        }
                    }
                })
    }

    private fun requestInternalUpdate(internalId: Int?) {
        val versionName = AppUtils.getAppVersionName()
        // Reports only for version names containing "Beta" whose per-version flag is still false.
        // InternalUpdateCallback sets that flag on success, so a failed report is retried on the
        // next checkUpdate.
        if (versionName.contains("Beta") && !SPUtils.getInstance("local-config")
                        .getBoolean("is_internal_update${AppUtils.getAppVersionName()}")) {
            OnlineApi.internalApi().postInternalUpdate(internalId, 1, DuiaUniqueID.INSTANCE.uniqueID, AppUtils.getAppVersionName())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(InternalUpdateCallback())
        }
    }

    private fun fetchVersionInfo() {
        val api = OnlineApi.versionApi().getVersionInfo(AppEnvironment.getChannelId(), 1)
        api.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<VersionBean>() {
                    override fun onResponse(response: ApiResponse<VersionBean>?) {
                        // Stores the version bean only on code 1 with data. Otherwise the cleared
                        // store stays empty.
                        if (response != null && response.code == 1) {
                            val data = response.data
                            data?.let {
                                val json = Gson().toJson(data)
                                prefs?.put("appversion", json)
                            }
                        }
                    }
                })
    }

    //本地缓存
    private fun getCachedVersion(): VersionBean? {
        // A null store, which makes !! throw, or malformed JSON is swallowed here and yields null.
        try {
            val json = prefs!!.get("appversion")
            if (!TextUtils.isEmpty(json)) {
                return Gson().fromJson(json, VersionBean::class.java)
            }
        } catch (e: Exception) {
        }
        return null
    }

    private fun needsUpdate(bean: VersionBean): Boolean {
        val versionName = AppUtils.getAppVersionName()
        // Compares the server version with the installed version name; VersionChecker decides the
        // result.
        val be = VersionChecker.check(bean.version, versionName)
        // vipState selects the audience. With 0 the check result applies to everyone. With 1 it
        // applies only to non-VIP users, and with 2 only to VIP users. For example, vipState 1 for
        // a VIP user returns false. Any other value always returns false.
        if (bean.vipState != 0 && (bean.vipState != 1 || UserInfoFacade.isVip2()) && (bean.vipState != 2 || !UserInfoFacade.isVip2())) {
            return false
        }
        return be
    }


    interface UpdateListener {
        fun onInternalUpdate()
    }


    /**
     * On code 1 this records that the internal update was reported for the current version name,
     * which stops requestInternalUpdate from posting again.
     */
    class InternalUpdateCallback : ApiCallback<Int>() {
        override fun onResponse(response: ApiResponse<Int>?) {
            if (response != null && response.code == 1) {
                SPUtils.getInstance("local-config")
                        .put("is_internal_update${AppUtils.getAppVersionName()}", true)
            }
        }
    }
}
