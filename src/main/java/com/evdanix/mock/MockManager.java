package com.evdanix.mock;

import android.content.Context;
import android.content.Intent;

import com.evdanix.mock.view.MockHistoryActivity;

/** Holds the app's MockCourseService for the mock-exam screens. */
public class MockManager {
    private static final MockManager INSTANCE = new MockManager();
    private MockCourseService callback;

    public static MockManager getInstance() {
        return INSTANCE;
    }

    public static void setCallback(MockCourseService service) {
        INSTANCE.callback = service;
    }

    public MockCourseService getMockCallback() {
        return callback;
    }

    /** "更多" on the mock-exam page: the sku's exams of that type. */
    public void openMore(Context context, int mockType, int skuId) {
        context.startActivity(new Intent(context, MockHistoryActivity.class).putExtra("mockType", mockType).putExtra("skuId", skuId));
    }

    public MockCourseService getCourseService() {
        return callback;
    }
}
