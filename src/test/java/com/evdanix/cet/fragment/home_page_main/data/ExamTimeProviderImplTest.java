/*
 * Checks the exam countdown provider on its own, with no server: a yyyy-MM-dd date ten days after
 * today gives 10 days left and is shown with dots instead of dashes. An empty or unparsable date
 * gives -1, and a date written without dashes is shown as an empty string.
 */
package com.evdanix.cet.fragment.home_page_main.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The countdown rule of the home page's exam section (days left and the shown date).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ExamTimeProviderImplTest {

    private final ExamTimeProvider provider = new ExamTimeProviderImpl();

    @Test
    public void countsDaysUntilTheConfiguredExamDate() {
        // The expected date is built from today's calendar, so the count is 10 on whatever day the
        // test runs. Locale.US keeps the formatted digits ASCII for the parser.
        Calendar in10Days = Calendar.getInstance();
        in10Days.add(Calendar.DAY_OF_MONTH, 10);
        String examDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(in10Days.getTime());

        assertEquals(10, provider.getDaysUntilExam(examDate));
        assertEquals(examDate.replace("-", "."), provider.formatExamDate(examDate));
    }

    @Test
    public void anUnsetOrBrokenDateGivesNoCountdown() {
        assertEquals(-1, provider.getDaysUntilExam(""));
        assertEquals(-1, provider.getDaysUntilExam("next June"));
        assertEquals("", provider.formatExamDate("20261219"));
    }
}
