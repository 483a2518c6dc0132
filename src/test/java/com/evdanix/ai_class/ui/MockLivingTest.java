package com.evdanix.ai_class.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.hepler.DESLGUtils;
import com.evdanix.ai_class.hepler.LivingVodHelperProxy;
import com.evdanix.cet.start.AppStart;
import com.evdanix.living_export.APPLivingVodBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import duia.living.sdk.living.play.view.LivingActivity;

/**
 * O38: a class mock exam's live room opens in the live player with the class's seat and sku; a special
 * class (course type 1) of a sku the user is not VIP of gets no VIP action (512).
 */
@RunWith(RobolectricTestRunner.class)
public class MockLivingTest {

    @Test
    public void mockExamOpensItsRoomWithoutVipForANonVipUser() {
        Application app = AppStart.agreed();
        DESLGUtils.setDESData(app, "[{\"classId\":7,\"skuId\":4,\"classStudentId\":9,\"classNo\":\"12\",\"courseType\":1}]");
        MockExamBean exam = new Gson().fromJson("{id: 31, classId: 7, name: '四级模考', type: 2, genseeId: 'room-31',"
                + " classStartTime: '19:00', classEndTime: '21:00', classDate: 1767225600000}", MockExamBean.class);

        LivingVodHelperProxy.toMockLiving(exam);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LivingActivity.class.getName(), started.getComponent().getClassName());
        APPLivingVodBean bean = (APPLivingVodBean) started.getSerializableExtra(LivingActivity.EXTRA_BEAN);
        assertEquals("room-31", bean.liveId);
        assertEquals(9, bean.classStudentId);
        assertEquals(4, bean.skuID);
        assertTrue(bean.hasAction(32 | 16384));
        assertFalse(bean.hasAction(512));
    }
}
