package com.evdanix.mock;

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

    public MockCourseService getCourseService() {
        return callback;
    }
}
