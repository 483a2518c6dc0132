/*
 * Shows a modal dialog asking the logged-in user to re-enter their password, and closes only when
 * the server accepts it. onCreate inflates the layout, blocks dismissal by back press and outside
 * touch, then runs initView before initListener. The button calls verifyIdentity, which sends the
 * mobile number, password, app type and device id to LoginApi.verifyPassword. Each rejected
 * attempt increments mWrongCount. From the fifth failure on, every click must first pass the
 * captcha check through CaptchaValidateHelper before the password is sent again.
 */
package duia.duiaapp.login.core.view

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.evdanix.tool_core.helper.AppContextHolder
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.net.ServiceGenerator
import com.evdanix.tool_core.utils.StringUtils
import duia.duiaapp.login.R
import duia.duiaapp.login.api.LoginApi
import duia.duiaapp.login.core.constant.Constants
import duia.duiaapp.login.core.helper.CaptchaValidateHelper
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import duia.duiaapp.login.core.model.UserInfoEntity
import org.json.JSONObject

class VerifyIdentityDialog(context: Activity) : Dialog(context) {
    var mActivity: Activity = context
    private var mInput: AppCompatEditText? = null
    private var mButton: AppCompatButton? = null
    /**
     * Failed server verifications for this dialog; initView resets it to 0 and nothing else lowers
     * it.
     */
    internal var mWrongCount: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_verify_identity)
        setCancelable(false)//按返回键不消失
        setCanceledOnTouchOutside(false)//点击空白处不消失
        window.setBackgroundDrawableResource(android.R.color.transparent)//dialog的背景布局
        // initListener needs the mButton found here; if it ran first, mButton would still be null
        // and no click listener would be set.
        initView()

        initListener()
    }

    fun initView() {
        mWrongCount = 0
        mInput = findViewById<AppCompatEditText>(R.id.login_dialog_verify_identity_input)
        mButton = findViewById<AppCompatButton>(R.id.login_dialog_verify_identity_btn)
        val loginDialogVerifyIdentityAccount =
            findViewById<AppCompatTextView>(R.id.login_dialog_verify_identity_account)
        loginDialogVerifyIdentityAccount?.apply {
            val user = LoginUserInfoHelper.getInstance()
            val mobile = user.userMobile
            text = "验证账号：${StringUtils.formatMobile(mobile)}"

        }

    }

    fun initListener() {
        mButton?.setOnClickListener {
            //次数过多走密保验证
            if (mWrongCount >= 5) {
                // Without a network only a toast appears, and neither the captcha nor the request
                // runs.
                val connection = StringUtils.isNetworkAvailable()
                if (connection) {
                    val captchaValidateHelper = CaptchaValidateHelper.getInstance()
                    captchaValidateHelper.captchaValidate(mActivity, object : CaptchaValidateHelper.StateListener {
                        override fun onSuccess(message: String) {
                            try {
                                val jsonObject = JSONObject(message)
                                // Any other code, including a missing one (optString gives ""),
                                // shows the server's msg and sends no password.
                                if (!jsonObject.optString("code").equals("0000")) {
                                    val msg = jsonObject.optString("msg")
                                    ToastHelper.showToast(msg)
                                    return
                                }

                                verifyIdentity()

                            } catch (e: Exception) {
                                // JSON that cannot be parsed ends in the listener's own onFinish,
                                // and no verification is sent.
                                onFinish()
                            }

                        }

                        override fun onCancel() {
                        }

                        override fun onFinish() {
                        }

                    })
                } else {
                    ToastHelper.showToast("请检查网络状态")
                }

            } else {
                verifyIdentity()
            }
        }

    }

    @SuppressLint("CheckResult")
    internal fun verifyIdentity() {
        val mInputString = mInput?.text.toString()
        // The limit counts surrounding spaces, while the request sends the trimmed text; 21
        // characters stop here before any network call.
        if (mInputString.length > 20) {
            ToastHelper.showToast("请输入小于20位的密码")
            return
        }
        val service = ServiceGenerator.getService(LoginApi::class.java)
        val mobile = LoginUserInfoHelper.getInstance().userMobile


        // The last argument is sent as the fixed value 2; the mobile number comes from the stored
        // login info, not from the dialog.
        service.verifyPassword(
            mobile,
            mInput?.text.toString().trim(),
            Constants.getAPPTYPE(),
            StringUtils.getDeviceId(AppContextHolder.getContext()),
            2
        )
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<UserInfoEntity>() {
                override fun onSuccess(entity: UserInfoEntity) {

                    // The only dismiss call in this class, and the dialog cannot be cancelled, so
                    // it stays open until verification succeeds.
                    dismiss()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    ToastHelper.showToast("验证失败")
                    // Transport or parsing errors count toward the captcha threshold, just as
                    // wrong passwords do.
                    mWrongCount++
                }

                override fun onException(model: BaseModel<UserInfoEntity>) {
                    super.onException(model)
                    ToastHelper.showToast("密码错误")
                    // Server responses that BaseObserver routes to onException are reported as a
                    // wrong password and also counted.
                    mWrongCount++
                }
            })
    }
}
