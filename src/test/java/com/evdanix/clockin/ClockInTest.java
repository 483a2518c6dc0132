/*
 * Tests the clock-in module's service, presenters, dialog API and award dialog on a plain
 * Application. Presenters are driven through view implementations that only record what they are
 * told in fields. setUp fills the global helpers with the app context, user 1001 and SKU 4 before
 * each test, and the tests pass the same ids to the dialog API. Server answers come back
 * asynchronously, so await idles the main looper and polls a Callable for up to ten seconds. It
 * fails on a timeout or on any exception the condition throws. Fields written by callbacks and
 * read by polling are volatile in Listener and Convert.
 */
package com.evdanix.clockin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.clockin.dialog.ClockAwardCompleteDialog;
import com.evdanix.clockin.entity.BaseAward;
import com.evdanix.clockin.entity.ClockDialogInfo;
import com.evdanix.clockin.entity.TargetAward;
import com.evdanix.clockin.model.ClockDialogApiImpl;
import com.evdanix.clockin.presenter.ClockInPresenter;
import com.evdanix.clockin.presenter.ClockPresenter;
import com.evdanix.clockin.presenter.ConvertCoursePresenterImpl;
import com.evdanix.clockin.service.ClockModuleServiceImpl;
import com.evdanix.clockin.view.ClockActivityHost;
import com.evdanix.clockin.view.ClockInActivity;
import com.evdanix.clockin.view.ClockInView;
import com.evdanix.clockin.view.ConvertCourseView;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.stubserver.StubServerRule;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.haibin.calendarview.Calendar;

import org.jetbrains.annotations.NotNull;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.disposables.Disposable;

/**
 * Clocking in from the daily pop-up, the clock-in page (counts, calendar, award, convert) and
 * today's state. The screens' Fresco views can't inflate under the test runner (see README),
 * so the presenters are driven through their view interfaces.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClockInTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() {
        // Both global context holders get the test application before any module code runs.
        ApplicationHelper.mAppContext = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
        UserHelper.INSTANCE.setUSERID(1001L);
        SkuHelper.INSTANCE.setSKU_ID_CURRENT(4);
    }

    @Test
    public void popUpOffersTheNextAwardAndClockingInMarksTodayOnce() {
        // today starts true, so a callback that never ran would fail the assertFalse; the value is
        // read right after the call with no waiting, so the answer must come on the calling
        // thread.
        ClockModuleServiceImpl service = new ClockModuleServiceImpl();
        boolean[] today = {true};
        service.checkTodayClocked(isToday -> today[0] = isToday);
        assertFalse(today[0]);

        Listener info = new Listener();
        // The dialog info before clocking in: status 0, with a gift reached after 1 day.
        new ClockDialogApiImpl().getClockDialogInfo(4, 1001L, 1, info);
        ClockDialogInfo pop = await(() -> info.value).getResInfo();
        assertEquals(0, pop.getStatus());
        assertEquals(1, pop.getGift().getLimitDays());

        // Counts calls to the service's clock-success listener across both clock-ins.
        int[] successes = {0};
        service.setClockSuccessListener(() -> successes[0]++);
        boolean[] shown = {false};
        ClockPresenter presenter = new ClockPresenter(new ClockInView() {
            @Override public Context getViewContext() { return null; }
            @Override public void addDisposable(@NotNull Disposable disposable) { }
            @Override public void showLoading() { }
            @Override public void showClockSuccess() { shown[0] = true; }
            // An error reported to the view throws instead of being ignored.
            @Override public void showError(String errorMsg) { throw new AssertionError(errorMsg); }
        });
        presenter.clockIn();
        // Waits for the first success before clocking in again.
        await(() -> shown[0] ? true : null);
        // The second clock-in on the same day still reports success (the count reaches 2), but the
        // server keeps a single clockDays record.
        presenter.clockIn();
        await(() -> successes[0] == 2 ? true : null);
        assertEquals(1, server.server().list("clockDays").size());
        service.checkTodayClocked(isToday -> today[0] = isToday);
        assertTrue(today[0]);

        Listener after = new Listener();
        new ClockDialogApiImpl().getClockDialogInfo(4, 1001L, 1, after);
        // After clocking in, the same dialog query returns status 1.
        assertEquals(1, await(() -> after.value).getResInfo().getStatus());
    }

    @Test
    public void clockPageClocksInGrantsTheAwardWhichConvertsOnce() {
        // A bare FragmentActivity hosts startClock, which is checked only through the Intent it
        // records.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new ClockModuleServiceImpl().startClock(home);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ClockInActivity.class.getName(), started.getComponent().getClassName());

        Page page = new Page();
        new ClockInPresenter(page).loadData();
        await(() -> page.award);
        // setCalendarYearMonth resets marks to 0, so waiting for marks > 0 means schemes were
        // added after the last month change.
        await(() -> page.continuous == 1 && page.marks > 0 ? true : null);
        assertEquals(901L, page.award.getId());
        assertEquals(1, page.total);
        assertEquals(2, await(() -> page.targets).size());

        Convert convert = new Convert();
        ConvertCoursePresenterImpl presenter = new ConvertCoursePresenterImpl(convert);
        // Converts award 901 with QQ "123456". The first call saves and the second is refused;
        // saved is reset to null each time so await waits for the new callback instead of
        // returning the old value.
        presenter.convertCourse(901L, "123456");
        assertTrue(await(() -> convert.saved));
        convert.saved = null;
        presenter.convertCourse(901L, "123456");
        assertFalse(await(() -> convert.saved));
        // The convert info for 901 returns the QQ saved above.
        presenter.loadConvertInfo(901L);
        assertEquals("123456", await(() -> convert.qq));
        convert.saved = null;
        presenter.convertCourse(902L, "123456");
        assertFalse("an award not reached can't be converted", await(() -> convert.saved));
    }

    // The award dialog shown before any award is added opens empty and closes itself.
    @Test
    public void awardDialogShownWithNoAwardClosesItself() {
        // Fresco's initialization looks up the native library dir, so it is pointed at the temp
        // dir before Fresco.initialize.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        Fresco.initialize(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClockAwardCompleteDialog dialog = ClockAwardCompleteDialog.Companion.newInstance();
        dialog.show(activity.getSupportFragmentManager(), "award");
        shadowOf(Looper.getMainLooper()).idle();
        // With no award set, the dialog dismisses itself once the main looper runs, so it is no
        // longer added.
        assertFalse(dialog.isAdded());
    }

    /**
     * Stores the response for polling; onFailure throws so that a failed request can't pass
     * unseen.
     */
    static class Listener implements OnHttpResponseListenner2<BaseModle<ClockDialogInfo>> {
        volatile BaseModle<ClockDialogInfo> value;

        @Override public void onSubscribe(Disposable disposable) { }
        @Override public void onSuccsess(BaseModle<ClockDialogInfo> t) { value = t; }
        @Override public void onFailure(BaseModle<ClockDialogInfo> t, Throwable throwable) { throw new AssertionError(throwable); }
    }

    /**
     * continuous and total start at -1 so that a reported 0 differs from no call at all. marks
     * counts the calendars passed to addSchemes since the last setCalendarYearMonth.
     */
    static class Page implements ClockActivityHost {
        BaseAward award;
        int continuous = -1;
        int total = -1;
        int marks;
        List<TargetAward> targets;

        @NotNull @Override public Context getAppContext() { return RuntimeEnvironment.getApplication(); }
        @Override public void showMonth(int year, int month) { }
        @Override public void addSchemes(@NotNull Calendar... calendars) { marks += calendars.length; }
        @Override public void setDateRangeSchemes(int startYear, int startMonth, int endYear, int endMonth) { }
        @Override public void setMonthSchemes(int year, int month) { }
        @Override public void setCalendarYearMonth(int year, int month) { marks = 0; }
        @Override public void showContinuousDays(int days, boolean animate) { continuous = days; }
        @Override public void showTotalDays(int days, boolean animate) { total = days; }
        @Override public void appendTargetAwards(@NotNull List<TargetAward> data, int position) { }
        @Override public void setTargetAwards(@NotNull List<TargetAward> data) { targets = data; }
        @Override public void showDesDialog(@NotNull String desContent) { }
        @Override public void showAwardComplete(@NotNull BaseAward award) { this.award = award; }
        @NotNull @Override public View getAwardRecordIcon() { return new View(getAppContext()); }
        @Override public void hideSignNotice() { }
        @Override public void showSignNotice() { }
        @Override public void hideClockDes() { }
        @Override public void showClockDes() { }
        @Override public void showClockSuccessToast() { }
        @Override public void showClockFailure(String error) { throw new AssertionError(error); }
        @Override public View findViewCached(int id) { return null; }
    }

    /**
     * saved stays null until onSaveFinished reports, which lets await tell "no answer yet" from
     * false.
     */
    static class Convert implements ConvertCourseView {
        volatile Boolean saved;
        volatile String qq;

        @Override public void showSaveProgress() { }
        @Override public void onSaveFinished(boolean success) { saved = success; }
        @Override public void setSaveClickable(boolean clickable) { }
        @Override public void addDisposable(@NotNull Disposable disposable) { }
        @Override public void showToast(int resId) { }
        @Override public void setEditable(boolean editable) { }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void showError() { }
        @Override public void showNoNetwork() { }
        @Override public void setQq(String qq) { this.qq = qq; }
    }

    /**
     * Polls until the condition gives a non-null value and returns it, idling the main looper
     * before every call. It sleeps 20 ms only after a null, and throws on a timeout after ten
     * seconds.
     */
    private static <T> T await(Callable<T> condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                T value = condition.call();
                if (value != null) {
                    return value;
                }
                Thread.sleep(20);
            } catch (Exception e) {
                // Any exception from the condition, including an interrupted sleep, is wrapped so
                // that the test fails at once.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
