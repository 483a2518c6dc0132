package com.evdanix.cet.application;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.evdanix.cet.listening.index.ListenIndexActivity;
import com.evdanix.cet.start.AppStart;
import com.evdanix.cet.words_frame.WordsFrameProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The words report's and clock's links to the app's listening practice go through the navigator the start sets. */
@RunWith(RobolectricTestRunner.class)
public class WordsModuleNavigatorTest {
    @Test
    public void startJoinsTheWordsLinksToTheAppsScreens() {
        Application app = AppStart.agreed();
        WordsFrameProvider.INSTANCE.getNavigator().goToListenIndexActivity();
        assertEquals(ListenIndexActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
