package com.evdanix.cet.loadding;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evdanix.cet.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** The empty view CetLoadingLayout lays over its content, on a density-2 screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "xhdpi")
public class CetLoadingLayoutTest {

    // A layout that sets the empty title to 20sp shows it at 20sp (40 px); the line under it keeps its 11sp.
    @Test
    public void emptyViewTextsAreShownAtTheirSpSizes() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.emptyTitleTextSize, "20sp").build();
        CetLoadingLayout layout = new CetLoadingLayout(RuntimeEnvironment.getApplication(), attrs);

        layout.showEmpty("暂无单词", "先去学习吧", null);

        assertEquals(40f, layout.<TextView>findViewById(R.id.text_title).getTextSize(), 0f);
        assertEquals(22f, layout.<TextView>findViewById(R.id.text_content).getTextSize(), 0f);
    }

    // A layout whose empty page has its own background shows that background again when the empty page comes back.
    @Test
    public void emptyViewShownAgainKeepsItsBackground() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.emptyBackgroundColor, "#FFF5F5F5").build();
        CetLoadingLayout layout = new CetLoadingLayout(RuntimeEnvironment.getApplication(), attrs);

        layout.showEmpty("暂无单词");
        layout.showContent2();
        layout.showEmpty("暂无单词");

        assertEquals(0xFFF5F5F5, ((ColorDrawable) layout.getBackground()).getColor());
    }
}
