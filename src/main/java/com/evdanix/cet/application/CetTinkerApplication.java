package com.evdanix.cet.application;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * The Application named in the manifest: Tinker's shell, which loads patches (none here) and hands
 * every lifecycle call to the {@link MyApp} delegate.
 */
public class CetTinkerApplication extends TinkerApplication {
    public CetTinkerApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.evdanix.cet.application.MyApp",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
