/*
 * Watches the app moving between foreground and background through activity lifecycle callbacks
 * and, once it has stayed in the background for five minutes, makes a logged-in user re-enter
 * their password in VerifyIdentityDialog when an activity next resumes. binderLifecycle routes
 * stop, resume and destroy events into onStopped, onResumed and onDestroyed. These share the
 * companion's mutable flags and one Handler that serves as the timer. A stop while the process is
 * not foreground starts the timer, its delayed task sets backgroundTimeOut, and the next resume
 * cancels the timer and then reads and clears that flag. binderOneKeyLifecycle registers a second
 * set of callbacks that picks a theme for the one-key login screens and makes the carrier
 * authorization screens immersive full screen.
 */
package duia.duiaapp.login.core.helper

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import cn.jiguang.verifysdk.CtLoginActivity
import com.chuanglan.shanyan_sdk.view.CmccLoginActivity
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity
import com.cmic.sso.sdk.activity.LoginAuthActivity
import duia.cmic.sso.sdk.activity.OAuthActivity
import duia.duiaapp.login.R
import duia.duiaapp.login.core.view.VerifyIdentityDialog
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity
import duia.duiaapp.login.ui.userlogin.login.view.OneKeyLoginActivity

class LoginLifecycleHelper {
    companion object{
        /**
         * Matched as a substring in onDestroyed; when null, the text "MainActivity" is used
         * instead.
         */
        var mMainActivity: String? = null
        //是否从后台到前台
        var fromBackgroud = false
        //防止长时间操作
        var backgroundTimeOut = false
        /**
         * Non-null means a five-minute task is pending; removeTimer sets it back to null, so the
         * next stop can start a fresh count.
         */
        private var mHandler: Handler? = null
        //设置退到后台的时候注册事件
        fun binderLifecycle(application: Application?) {
            // With a null application nothing is registered and no timeout logic ever runs.
            application?.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks{
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                }

                override fun onActivityStarted(activity: Activity) {

                }

                override fun onActivityResumed(activity: Activity) {
                    onResumed(activity)
                }

                override fun onActivityPaused(activity: Activity) {

                }

                override fun onActivityStopped(activity: Activity) {
                    onStopped(activity)
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

                }

                override fun onActivityDestroyed(activity: Activity) {
                    onDestroyed(activity)
                }

            })
        }
        //程序在后台
        internal fun onStopped(activity: Activity) {
            //判断当前界面是否在前台
            fromBackgroud = if (!isAppOnForeground(activity)) {
                //应用进入后台，开始计时
                startTimer()
                // Moving between two of the app's own activities keeps the process at
                // IMPORTANCE_FOREGROUND, so only leaving the app starts the timer.
                true
            } else {
                false
            }

        }
        //程序在前台
        internal fun onResumed(activity: Activity) {
            // Cancelling first means that a return within five minutes drops the pending task
            // before it can set backgroundTimeOut.
            removeTimer()
            // True only if the delayed task already ran; a logged-out user gets no dialog but the
            // flag is still cleared.
            if(backgroundTimeOut) {
                if(LoginUserInfoHelper.getInstance().isLogin) {
                    val verifyIdentityDialog = VerifyIdentityDialog(activity)
                    verifyIdentityDialog.show()
                }
            }
            // Cleared on every resume, so one timeout produces at most one dialog.
            backgroundTimeOut = false
        }

        internal fun onDestroyed(activity: Activity) {
            // For example, package "a.b" and activity class a.b.ui.MainActivity give
            // localClassName "ui.MainActivity" and the name "a.b.ui.MainActivity".
            val activityName = activity.packageName + "." + activity.localClassName
            //主页面或者主页面的Fragment
            if (activityName.contains(mMainActivity ?: "MainActivity")) {
                // Destroying the main screen cancels any pending timeout so it cannot fire
                // afterwards.
                removeTimer()
            }

        }
        //开启计时，为了方便，这里用handler写了一个简单的计时
        private fun startTimer() {
            // Repeated stops while a task is pending do not restart the five-minute count.
            if (mHandler == null) {
                // The no-argument Handler binds to the calling thread's Looper, here the thread
                // that delivers lifecycle callbacks.
                mHandler = Handler()
                //300 秒
                mHandler?.postDelayed({
                    // Delay is 60 * 5 * 1000 = 300000 ms; the null check skips the flag if
                    // removeTimer ran first.
                    if (mHandler != null) {
                        val stack = Thread.currentThread().stackTrace
                        val ste = stack[2]
                        Log.e("LoginLifecycleHelper", "(startTimer:${ste.lineNumber}) " + "超时了")
                        backgroundTimeOut = true
                    }
                }, 60 * 5 * 1000.toLong())
            }
        }

        private fun removeTimer() {
            // A null token removes every pending callback and message of this handler.
            mHandler?.removeCallbacksAndMessages(null)
            mHandler = null
        }

        /**
         * 当前应用是否在前台
         *
         * @param activity
         * @return true 表示应用在前台， false 表示应用不在前台
         */
        private fun isAppOnForeground(activity: Activity): Boolean {
            val activityManager =
                activity.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val packageName = activity.applicationContext.packageName
            // A null process list counts as not in the foreground.
            val appProcesses = activityManager.runningAppProcesses ?: return false
            for (appProcess in appProcesses) { // 判断进程是否属于当前应用
                // Only the process whose name equals the package name counts, so other processes
                // of the app are ignored.
                if (appProcess.processName == packageName && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) { //判断应用是否在前台
                    return true
                }
            }
            return false
        }



        //一键登录页面切换，修改主题
        fun binderOneKeyLifecycle(application: Application?) {
            // Captured by the callback object below, so the value read from LoginActivity carries
            // over to the one-key activities created after it.
            var sjjFastLogin: Boolean? = false
            application?.registerActivityLifecycleCallbacks(object :Application.ActivityLifecycleCallbacks{
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    if (activity is LoginActivity) {
                        val bundle = activity.intent?.getBundleExtra("scheme")
                        val fastLoginValue = bundle?.getString("sjjFastLogin")
                        if (!TextUtils.isEmpty(fastLoginValue)) {
                            sjjFastLogin = false
                        } else {
                            sjjFastLogin = false
                        }
                    }
                    // Applied in the create callback so the chosen dialog style is in place for
                    // these login activities.
                    if (activity is OneKeyLoginActivity || activity is CtLoginActivity) {
                        if (sjjFastLogin!!) {
                            activity.setTheme(R.style.dialogStyleNew)
                        } else {
                            activity.setTheme(R.style.dialogStyle)
                        }
                    }
                }

                override fun onActivityStarted(activity: Activity) {

                }

                override fun onActivityResumed(activity: Activity) {
                    //授权页全屏沉浸式显示
                    if (activity is CmccLoginActivity || activity is LoginAuthActivity || activity is ShanYanOneKeyActivity || activity is CtLoginActivity || activity is duia.cmic.sso.sdk.activity.LoginAuthActivity || activity is OAuthActivity) {
                        // SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists only from API 19, hence the
                        // KITKAT check.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            val decorView = activity.window.decorView
                            val option =
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            // Lays content out under the system bars and hides the navigation bar;
                            // sticky immersive lets a swipe show the bars briefly. This is set
                            // again on every resume.
                            decorView.systemUiVisibility = option
                        }
                    }

                }

                override fun onActivityPaused(activity: Activity) {

                }

                override fun onActivityStopped(activity: Activity) {

                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

                }

                override fun onActivityDestroyed(activity: Activity) {

                }
            })
        }
    }

}
