/*
 * Turns broadcasts into share sheets, customer service calls or in-app navigation. Each broadcast
 * carries an integer type extra plus string and long extras under keys from
 * QbankTransferConstants.Broadcast. onReceive only dispatches on the type, and each handler reads
 * the extras it needs from the same intent again. The three share handlers build a SelfShareConfig
 * and pass it to ShareHelper2. They attach either a params listener that edits per-platform share
 * content or an item listener that shares a local image through OnekeyShare after a file
 * permission check.
 */
package com.evdanix.cet.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import cn.sharesdk.framework.Platform
import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.evdanix.cet.R
import com.evdanix.cet.application.PermissionHelper
import com.evdanix.cet.util.AppNavigator
import com.evdanix.cet.util.CustomerServiceHelper2
import com.evdanix.library.share.ShareHelper2
import com.evdanix.library.share.selfshare.SelfShareConfig
import com.evdanix.library.share.selfshare.SelfShareItemListener
import com.evdanix.library.share.selfshare.SelfShareParamsListener
import com.evdanix.library.share.selfshare.SelfSharePlatform
import com.evdanix.library.share.selfshare.SelfSharePlatformItem
import com.evdanix.qbank_transfer.QbankTransferConstants
import com.evdanix.xntongji.XnTongjiUtils
import java.util.ArrayList

/**
 * Keeps no state between broadcasts; each onReceive call is handled on its own.
 */
class QBankReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent or a missing type extra gives 0, which falls to the toast branch unless
        // one of the type constants equals 0.
        val type = intent?.getIntExtra(QbankTransferConstants.Broadcast.instance.typeKey(), 0) ?: 0
        val title = intent?.getStringExtra(QbankTransferConstants.Broadcast.instance.titleKey())
        val shareTitle = intent?.getStringExtra(QbankTransferConstants.Broadcast.instance.shareTitleKey())
        val share1 = intent?.getStringExtra(QbankTransferConstants.Broadcast.instance.firstPartKey())
        val shareUrl = intent?.getStringExtra(QbankTransferConstants.Broadcast.instance.urlKey())
        val shareImgUrl = intent?.getStringExtra(QbankTransferConstants.Broadcast.instance.imageUrlKey())
        val share2 = intent?.getStringExtra(QbankTransferConstants.Broadcast.instance.secondPartKey())

        // The type is compared against each constant in order, and the first match wins; a value
        // matching none shows a short unsupported-operation toast.
        when (type) {
            QbankTransferConstants.Broadcast.instance.typeShareAll() -> {
                shareToAllPlatforms(context, intent)
            }

            QbankTransferConstants.Broadcast.instance.typeShareImage() -> {
                shareImageToWechat(context, intent)
            }

            QbankTransferConstants.Broadcast.instance.typeShareCustom() -> {
                shareWithCustomText(context, intent)
            }

            QbankTransferConstants.Broadcast.instance.typeCustomerService() -> {
                openUrlWithSerial(context, intent)
            }

            QbankTransferConstants.Broadcast.instance.typeNavigate() -> {
                handleCustomAction(context, intent)
            }
            else -> {
                // 不支持的操作类型
                Toast.makeText(context, "不支持的操作", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 分享到所有平台
     */
    private fun shareToAllPlatforms(context: Context, intent: Intent?) {
        val title = intent?.getStringExtra(QbankTransferConstants.Broadcast.instance.titleKey())
        val shareTitle = intent?.getStringExtra(QbankTransferConstants.Broadcast.instance.shareTitleKey())
        val share1 = intent?.getStringExtra(QbankTransferConstants.Broadcast.instance.firstPartKey())
        val shareUrl = intent?.getStringExtra(QbankTransferConstants.Broadcast.instance.urlKey())
        val shareImgUrl = intent?.getStringExtra(QbankTransferConstants.Broadcast.instance.imageUrlKey())
        val share2 = intent?.getStringExtra(QbankTransferConstants.Broadcast.instance.secondPartKey())

        // Handed to the config as its params listener; its onCustomizeParams changes only
        // WechatMoments and SinaWeibo params and leaves the other platforms as configured.
        val shareParamsCustomizer = ShareParamsCustomizer(shareTitle, share1, share2)

        // Each item pairs a display label with a SelfSharePlatform value and the ShareSDK platform
        // NAME used to match it later.
        val list = ArrayList<SelfSharePlatformItem>().apply {
            add(SelfSharePlatformItem(
                "微信好友", SelfSharePlatform.WECHAT,
                Wechat.NAME, null
            ))
            add(SelfSharePlatformItem(
                "朋友圈", SelfSharePlatform.WECHAT_MOMENTS,
                WechatMoments.NAME,
                null
            ))
            add(SelfSharePlatformItem(
                "微博", SelfSharePlatform.WEIBO,
                SinaWeibo.NAME,
                null
            ))
            add(SelfSharePlatformItem(
                "QQ", SelfSharePlatform.QQ, QQ.NAME, null))
        }

        // Title, share title, image URL and link come straight from the extras and are null when
        // absent; the launcher icon resource is set as the sheet icon.
        ShareHelper2.share(
            context, SelfShareConfig().setTitle(title).setShareTitle(shareTitle).setImageUrl(shareImgUrl)
                .setUrl(shareUrl).setPlatforms(list).setIcon(R.drawable.v3_0_ic_share_launcher).setParamsListener(shareParamsCustomizer)
        )
    }

    /**
     * 分享图片到微信好友和朋友圈
     */
    private fun shareImageToWechat(context: Context, intent: Intent?) {
        val lists = ArrayList<SelfSharePlatformItem>()
        // Reads the image path extra, not the image URL extra that the other share handlers use;
        // this value is what OnekeyShare later receives in setImagePath.
        val shareIamgeUrl = intent?.getStringExtra(QbankTransferConstants.Broadcast.instance.imagePathKey())
        // Item order must stay in step with ImageShareCallback: WECHAT is added first (index 0)
        // and WECHAT_MOMENTS second (index 1), so reordering would send the image to the wrong
        // platform.
        lists.add(SelfSharePlatformItem(
            "微信好友", SelfSharePlatform.WECHAT,
            Wechat.NAME, null, true
        ))
        lists.add(SelfSharePlatformItem(
            "朋友圈", SelfSharePlatform.WECHAT_MOMENTS,
            WechatMoments.NAME, null, true
        ))

        val iCallBack = ImageShareCallback(shareIamgeUrl, context)
        // Only platforms and an item listener are set here, so the actual sharing happens in the
        // callback when an item is tapped.
        ShareHelper2.share(context, SelfShareConfig().setPlatforms(lists).setItemListener(iCallBack))
    }

    /**
     * 使用自定义文案进行分享
     */
    private fun shareWithCustomText(context: Context, intent: Intent?) {
        val title = intent?.getStringExtra(QbankTransferConstants.Broadcast.instance.titleKey())
        val shareTitle = intent?.getStringExtra(QbankTransferConstants.Broadcast.instance.shareTitleKey())
        val share1 = intent?.getStringExtra(QbankTransferConstants.Broadcast.instance.firstPartKey())
        val shareUrl = intent?.getStringExtra(QbankTransferConstants.Broadcast.instance.urlKey())
        val shareImgUrl = intent?.getStringExtra(QbankTransferConstants.Broadcast.instance.imageUrlKey())
        val share2 = intent?.getStringExtra(QbankTransferConstants.Broadcast.instance.secondPartKey())

        // Uses the same extras and platform list as shareToAllPlatforms but takes
        // ShareParamsCustomizerAlt as the params listener.
        val shareParamsCustomizer = ShareParamsCustomizerAlt(shareTitle, share1, share2)

        val list = ArrayList<SelfSharePlatformItem>().apply {
            add(SelfSharePlatformItem(
                "微信好友", SelfSharePlatform.WECHAT,
                Wechat.NAME, null
            ))
            add(SelfSharePlatformItem(
                "朋友圈", SelfSharePlatform.WECHAT_MOMENTS,
                WechatMoments.NAME, null
            ))
            add(SelfSharePlatformItem(
                "微博", SelfSharePlatform.WEIBO,
                SinaWeibo.NAME, null
            ))
            add(SelfSharePlatformItem("QQ", SelfSharePlatform.QQ, QQ.NAME, null))
        }

        ShareHelper2.share(
            context, SelfShareConfig().setTitle(title).setShareTitle(shareTitle).setImageUrl(shareImgUrl)
                .setUrl(shareUrl).setPlatforms(list).setIcon(R.drawable.v3_0_ic_share_launcher).setParamsListener(shareParamsCustomizer)
        )
    }

    /**
     * 生成序列号并交给 CustomerServiceHelper2 处理
     */
    private fun openUrlWithSerial(context: Context, intent: Intent?) {
        // Passes the two customer service string extras, each null if absent, plus a serial number
        // from XnTongjiUtils. The serial seed is the serialTime long extra as text, defaulting to
        // the current time in milliseconds; for example, an extra of 42 gives the string "42",
        // while a null intent makes the template produce "null".
        CustomerServiceHelper2.startCustomerService(
            context,
            intent?.getStringExtra(QbankTransferConstants.Broadcast.instance.customerServiceArg1Key()),
            intent?.getStringExtra(QbankTransferConstants.Broadcast.instance.customerServiceArg2Key()),
            XnTongjiUtils.getSerialNumber(context, "${intent?.getLongExtra(QbankTransferConstants.Broadcast.instance.serialTimeKey(), System.currentTimeMillis())}")
        )
    }

    /**
     * 处理其他自定义操作
     */
    private fun handleCustomAction(context: Context, intent: Intent?) {
        // Forwards both navigate extras unchanged, each null when absent.
        AppNavigator.navigate(
            context,
            intent?.getStringExtra(QbankTransferConstants.Broadcast.instance.navigateArg1Key()),
            intent?.getStringExtra(QbankTransferConstants.Broadcast.instance.navigateArg2Key())
        )
    }

    /**
     * 分享平台自定义参数
     */
    private class ShareParamsCustomizer(
        private val shareTitle: String?,
        private val firstPart: String?,
        private val secondPart: String?
    ) : SelfShareParamsListener {
        override fun onCustomizeParams(platform: Platform?, params: Platform.ShareParams?) {
            // Both names are lowercased, so the match ignores case. A null platform or name
            // compares null with a string, matches neither branch and leaves params untouched.
            if (platform?.name?.lowercase() == WechatMoments.NAME.lowercase()) {
                params?.setTitle(shareTitle)
                // WechatMoments gets the share title as both its title and its text.
                params?.setText(shareTitle)
            } else if (platform?.name?.lowercase() == SinaWeibo.NAME.lowercase()) {
                params?.setUrl("")
                // Concatenating nullable strings turns a null part into the text "null". For
                // example, firstPart "Read " with a null secondPart gives "Read null", and two
                // nulls give "nullnull".
                params?.setText(firstPart + secondPart)
            }
        }
    }

    /**
     * 分享平台自定义参数（自定义文案分享使用）
     */
    private class ShareParamsCustomizerAlt(
        private val shareTitle: String?,
        private val firstPart: String?,
        private val secondPart: String?
    ) : SelfShareParamsListener {
        override fun onCustomizeParams(platform: Platform?, params: Platform.ShareParams?) {
            // Matches platform names case-insensitively in the same way as ShareParamsCustomizer,
            // and changes only WechatMoments and SinaWeibo params.
            if (platform?.name?.lowercase() == WechatMoments.NAME.lowercase()) {
                params?.setTitle(shareTitle)
                params?.setText(shareTitle)
            } else if (platform?.name?.lowercase() == SinaWeibo.NAME.lowercase()) {
                params?.setUrl("")
                params?.setText(firstPart + secondPart)
            }
        }
    }

    /**
     * 图片分享回调
     */
    private class ImageShareCallback(
        private val imagePath: String?,
        private val context: Context
    ) : SelfShareItemListener {
        /**
         * index is the position of the tapped item in the list built by shareImageToWechat.
         */
        override fun onItemClick(index: Int) {
            // Sharing runs inside the permission result callback, so the image path reaches
            // OnekeyShare only after file permission has been granted.
            PermissionHelper.requestFilePermission(object: PermissionHelper.PermissionTask {
                // Nothing is shared when isGranted is false.
                override fun onResult(isGranted: Boolean) {
                    if (!isGranted) return
                    // Index 0 shares to Wechat and index 1 to WechatMoments, while any other index
                    // does nothing. Each branch builds a fresh OnekeyShare with the platform
                    // preset and shows it on the context captured when the callback was created.
                    if (index == 0) {
                        val oks = OnekeyShare()
                        oks.setImagePath(imagePath)
                        oks.setPlatform(Wechat.NAME)
                        oks.show(context)
                    } else if (index == 1) {
                        val oks = OnekeyShare()
                        oks.setImagePath(imagePath)
                        oks.setPlatform(WechatMoments.NAME)
                        oks.show(context)
                    }
                }
            })
        }
    }
}
