package com.evdanix.cet.util.ad.click;

import static org.junit.Assert.assertEquals;

import com.evdanix.cet.entity.CetBanner;
import com.evdanix.cet.util.ad.AdInfo;
import com.example.ad_banner.ADBanner;
import com.example.ad_banner.bean.ADBannerClick;

import org.junit.Test;

/**
 * A banner click becomes the AdInfo that AppNavigator.dispatchAction routes: type 14 opens its
 * contentParam, every other type its typeContent; the CRM scene and position ride along as title
 * and subtitle. The home carousel's CetBanner goes the same way by its JSON field names.
 */
public class BannerAdBeanTest {

    private static ADBannerClick click(int type) {
        ADBanner banner = new ADBanner();
        banner.setId(7L);
        banner.setType(type);
        banner.setTypeContent("content");
        banner.setContentParam("param");
        banner.setOriginalId("gh_1");
        ADBannerClick click = new ADBannerClick(banner);
        click.setCrmScene("scene");
        click.setCrmPosition("position");
        return click;
    }

    @Test
    public void typeFourteenTargetsContentParamOthersTypeContent() {
        AdInfo fourteen = new BannerAdBean(click(14));
        assertEquals("param", fourteen.getTarget());
        assertEquals("14", fourteen.getType());
        assertEquals("content", fourteen.getExtra());
        assertEquals("gh_1", fourteen.getUrl());
        assertEquals("scene", fourteen.getTitle());
        assertEquals("position", fourteen.getSubtitle());

        AdInfo five = new BannerAdBean(click(5));
        assertEquals("content", five.getTarget());
        assertEquals(7L, five.getId());
    }

    @Test
    public void homeBannerKeepsWhatTheClickOpens() {
        CetBanner banner = new CetBanner();
        banner.setId(3L);
        banner.setType(14);
        banner.setTypeContent("content");
        banner.setContentParam("goods=9");
        AdInfo info = new CetBannerAdBean(banner, "homePage", "r_syggzc_goodsregister");
        assertEquals(3L, info.getId());
        assertEquals("14", info.getType());
        assertEquals("goods=9", info.getTarget());
        assertEquals("", info.getUrl());
        assertEquals("homePage", info.getTitle());
    }
}
