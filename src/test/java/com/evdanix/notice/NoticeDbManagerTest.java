/*
 * Seeds the notice table through the manager's DAO and checks which entry findNoticeToShow picks
 * for a sku at a given time. It then marks the chosen entries shown and checks that nothing is
 * left to show. The manager singleton supplies both the DAO and the lookups, so every write and
 * read in the test goes to the same store.
 */
package com.evdanix.notice;

import android.app.Application;

import com.evdanix.notice.dao.JpushMessageEntityDao;
import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.notice.utils.NoticeDbManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Important notices kept from pushes: the newest current, unshown one of the sku is the one shown. */
@RunWith(RobolectricTestRunner.class)
public class NoticeDbManagerTest {

    /**
     * Builds an entity whose title is "t" plus the id, which the getMessageById check relies on.
     * An endTime of 0 is what the test treats as never ending, and sku 0 is expected to match any
     * sku.
     */
    private static JpushMessageEntity notice(long id, int sku, long endTime, long createTime, boolean shown) {
        return new JpushMessageEntity(id, sku, "t" + id, "img/" + id + ".png", "content", "", "", endTime, 1, shown, 0, createTime);
    }

    @Test
    public void newestCurrentUnshownNoticeOfTheSkuIsChosen() {
        Application app = RuntimeEnvironment.getApplication();
        JpushMessageEntityDao dao = NoticeDbManager.getInstance().getDao(app);
        dao.insertOrReplaceInTx(notice(1, 3, 0, 100, false), notice(2, 3, 500, 300, false),
                notice(3, 4, 0, 400, false), notice(4, 3, 0, 500, true), notice(5, 0, 0, 200, false));

        // At time 400, notice 2 (sku 3, ends at 500, created at 300) wins. Notice 4 is newer but
        // already shown, notice 3 is for sku 4, and notices 1 and 5 were created earlier.
        assertEquals(2L, (long) NoticeDbManager.getInstance().findNoticeToShow(app, 3, 400).getId());
        // Notice 2 has ended at 600; notice 5 (every sku) is newer than notice 1.
        assertEquals(5L, (long) NoticeDbManager.getInstance().findNoticeToShow(app, 3, 600).getId());

        JpushMessageEntity first = NoticeDbManager.getInstance().getMessageById(app, 1);
        assertEquals("t1", first.getTitle());
        // Marking 1, 2 and 5 shown leaves nothing for sku 3 at 600, because 3 belongs to sku 4 and
        // 4 was already shown.
        for (long id : new long[]{1, 2, 5}) {
            JpushMessageEntity e = NoticeDbManager.getInstance().getNoticeById(app, id);
            e.setIsShow(true);
            dao.update(e);
        }
        assertNull(NoticeDbManager.getInstance().findNoticeToShow(app, 3, 600));
    }
}
