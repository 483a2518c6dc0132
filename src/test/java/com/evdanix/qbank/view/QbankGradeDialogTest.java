/*
 * Checks the self-grading dialog for a paper worth 5 points: the helper shows the dialog under a
 * bare activity, with the maximum in its arguments and a listener that collects each reported
 * grade. The test then types scores, taps finish and checks which grades reach the list.
 */
package com.evdanix.qbank.view;

import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Self-grading: a score above the paper's maximum is refused, a lone "0." is reported as 0. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QbankGradeDialogTest {

    /**
     * Shows the dialog with max_num 5.0 and a listener that appends to the given list. It runs the
     * pending fragment transaction and idles the main looper so that etGrade and tvFinish exist
     * before the caller touches them.
     */
    private QbankGradeDialog show(FragmentActivity activity, List<String> grades) {
        QbankGradeDialog dialog = new QbankGradeDialog();
        Bundle args = new Bundle();
        args.putDouble("max_num", 5.0);
        dialog.setArguments(args);
        dialog.setGradeListener(grades::add);
        dialog.show(activity.getSupportFragmentManager(), "grade");
        activity.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void refusesOverMaxAndNormalisesLoneDot() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> grades = new ArrayList<>();
        QbankGradeDialog dialog = show(activity, grades);
        // 6 is above the 5.0 maximum, so the tap must report nothing.
        dialog.etGrade.setText("6");
        dialog.tvFinish.performClick();
        assertTrue(grades.isEmpty());

        // Since 6 was refused, "0." must become the first and only grade, reported as "0".
        dialog.etGrade.setText("0.");
        dialog.tvFinish.performClick();
        assertEquals(1, grades.size());
        assertEquals("0", grades.get(0));
    }
}
