/*
 * Writes a two-entry class list through DESLGUtils, reads it back through AiClassFrameHelper's
 * lookups, then deletes it and checks that the list reads as empty.
 */
package com.evdanix.ai_class.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.evdanix.ai_class.hepler.DESLGUtils;
import com.evdanix.tool_core.helper.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The class list kept encrypted by DESLGUtils is what the host reads through AiClassFrameHelper. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AiClassFrameHelperTest {

    @Test
    public void storedClassListIsFoundByIdAndSpecialTopicsAreNotNormal() {
        Application app = RuntimeEnvironment.getApplication();
        // AiClassFrameHelper is called without a context, so the app context holder is set up
        // first.
        AppContextHolder.getInstance().init(app);
        DESLGUtils.setDESData(app, "[{\"classId\":7,\"skuId\":2,\"classTypeTitle\":\"Listening\",\"courseType\":0},"
                + "{\"classId\":9,\"courseType\":1}]");

        assertEquals("Listening", AiClassFrameHelper.findClassById(7).getClassTypeTitle());
        assertEquals(2, AiClassFrameHelper.getClassList().size());
        // Of the two stored classes only classId 7 has courseType 0, so the normal list has one
        // entry.
        assertEquals(1, AiClassFrameHelper.getClassListNormal().size());
        assertNull(AiClassFrameHelper.findClassById(8));

        DESLGUtils.delData(app);
        // After delData the list is empty rather than null, so size() still works.
        assertEquals(0, AiClassFrameHelper.getClassList().size());
    }
}
