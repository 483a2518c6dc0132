/*
 * Checks the start-page banner cache. Each test begins with the cache cleared, then saves banners
 * whose time windows contain, precede or follow the current time. It checks whether a banner is
 * reported as present and what loads back from the cache.
 */
package com.example.welcome_banner;

import android.app.Application;

import com.evdanix.tool_core.helper.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start-page ad shows only while a cached banner is inside its time window. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WelcomeBannerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app);
        BannerCache.clearCache(app);
    }

    /**
     * Only the begin and end times, in milliseconds, vary between calls; id, click type, target
     * value and image stay fixed.
     */
    private static WelcomeBanner banner(long begin, long end) {
        WelcomeBanner banner = new WelcomeBanner();
        banner.setId(11);
        banner.setClickType(2);
        banner.setToValue("42");
        banner.setLogoImg("start/cet4.png");
        banner.setBeginTime(begin);
        banner.setEndTime(end);
        return banner;
    }

    @Test
    public void bannerShowsOnlyInsideItsWindow() {
        long now = System.currentTimeMillis();
        assertFalse(BannerHelper.hasBanner(app));

        // The window runs from a minute ago to a minute ahead, so the banner is shown and loads
        // back with its target "42".
        BannerCache.saveCache(banner(now - 60_000, now + 60_000), app);
        assertTrue(BannerHelper.hasBanner(app));
        assertEquals("42", BannerCache.loadCache(app).getToValue());

        // The window ended a minute ago, so hasBanner is false even though a banner was just
        // saved.
        BannerCache.saveCache(banner(now - 120_000, now - 60_000), app);
        assertFalse(BannerHelper.hasBanner(app));
        // The window starts a minute ahead, so loadCache itself yields null, not merely a false
        // hasBanner.
        BannerCache.saveCache(banner(now + 60_000, now + 120_000), app);
        assertNull(BannerCache.loadCache(app));
    }
}
