/*
 * Exercises the courseware download queue against the stub server, matching queue rows and stored
 * records by the file's absolute path. The first test stores a download record and queues a paused
 * task for the same path. It starts all tasks, waits until the queue row is gone and the record
 * reads done, then checks that the saved file is a well-formed PDF. The second test queues a
 * waiting task for a file the server doesn't serve, waits for the error state, and checks that
 * deleting the task leaves the queue table empty.
 */
package com.evdanix.textdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evdanix.qbank.utils.textdown.TextDownHelper;
import com.evdanix.stubserver.ServedPdf;
import com.evdanix.stubserver.StubServerRule;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.utils.DbDownUtil;
import com.evdanix.textdown.utils.DbHelp;
import com.evdanix.textdown.utils.TextDownLoadUtils;
import com.evdanix.tool_core.helper.AppContextHolder;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/** Courseware is queued, paused, started, fetched from the server and stored (a well-formed PDF); delete drops a task. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextDownloadTest {
    /**
     * Routes the download URLs to the stub server for each test and resets the server's state
     * afterwards.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app);
    }

    /**
     * Builds a queue entry of download type 2, the same type as the bean stored in the first test,
     * that saves to the given file and starts in the given state.
     */
    private TextDownTaskInfo task(String url, File file, int state) {
        TextDownTaskInfo info = new TextDownTaskInfo();
        info.setDownUrl(url);
        info.setDownType(2);
        info.setFilepath(file.getAbsolutePath());
        info.setStateInte(state);
        return info;
    }

    @Test
    public void pausedCoursewareDownloadsWhenStartedAndIsMarkedDone() throws Exception {
        File file = new File(app.getFilesDir(), "class/mock-7.pdf");
        TextDownBean bean = new TextDownBean();
        bean.setFilepath(file.getAbsolutePath());
        bean.setDownType(2);
        TextDownBeanDao beans = DbHelp.getInstance().getDaoSession().getTextDownBeanDao();
        // The bean is the record that the download marks done. It is inserted before the task is
        // queued, and downState reads it back by its generated id.
        beans.insert(bean);

        TextDownTaskInfo info = task("https://tu.example/courseware/mock-7.pdf", file, TextDownLoadUtils.STATE_PAUSE);
        TextDownHelper.addTask(info);
        TextDownLoadUtils utils = TextDownLoadUtils.getInstance();
        // Adding the task in the paused state queues it without fetching anything, so the file
        // must not exist yet.
        assertEquals(TextDownLoadUtils.STATE_PAUSE, utils.queryDowningByFilepath(file.getAbsolutePath()).getStateInte());
        assertTrue(!file.exists());

        // Starts the paused task. The loop waits up to ten seconds for two things, because the
        // download thread writes them one after the other: the queue row must vanish and the
        // bean's state must read 1.
        TextDownHelper.toggleAll(false);
        long end = System.currentTimeMillis() + 10000;
        while ((utils.queryDowningByFilepath(file.getAbsolutePath()) != null || downState(beans, bean) != 1)
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertNull(utils.queryDowningByFilepath(file.getAbsolutePath()));
        ServedPdf.assertWellFormed(Files.readAllBytes(file.toPath()));
        assertEquals(1, downState(beans, bean));
    }

    /** The stored state, read afresh: the download thread marks the bean done just after it drops the queue row. */
    private static int downState(TextDownBeanDao beans, TextDownBean bean) {
        // detachAll clears the DAO's cached entities, so load reads the row from the database
        // rather than returning the in-memory bean with its old state.
        beans.detachAll();
        return beans.load(bean.getId()).getDownState();
    }

    @Test
    public void missingFileFailsAndDeleteRemovesTheTask() throws Exception {
        File file = new File(app.getFilesDir(), "class/none.pdf");
        TextDownTaskInfo info = task("https://tu.example/courseware/none.pdf", file, TextDownLoadUtils.STATE_WAIT);
        // Queued directly in the waiting state, so the fetch runs without any toggle, and the loop
        // only waits for STATE_ERROR.
        TextDownLoadUtils.addDownTaskInfo(info);
        TextDownLoadUtils utils = TextDownLoadUtils.getInstance();
        long end = System.currentTimeMillis() + 10000;
        while (utils.queryDowningByFilepath(file.getAbsolutePath()).getStateInte() != TextDownLoadUtils.STATE_ERROR
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(TextDownLoadUtils.STATE_ERROR, utils.queryDowningByFilepath(file.getAbsolutePath()).getStateInte());
        assertTrue(!file.exists());

        // The task is passed exactly as read back from the queue. Afterwards, queryDownAll must
        // find no rows at all.
        TextDownHelper.deleteTasks(Collections.singletonList(utils.queryDowningByFilepath(file.getAbsolutePath())));
        assertEquals(0, DbDownUtil.getInstance().queryDownAll().size());
    }
}
