/*
 * Seeds the offline-download database with three PDF rows, opens the PDF screen for sku 4 and
 * checks that only the row for sku 4 with state 1 is listed. It then calls the activity's
 * edit-mode, select-all and delete methods in that order. Afterwards it checks the list, the file
 * on disk, the rows left in the database, and the title and bottom bar. The main looper is idled
 * after setup and after the delete so posted work has run before each set of assertions.
 */
package com.evdanix.duia_offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.duia_offline.ui.offlinecache.view.TkSkuPdfActivity;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.utils.DbHelp;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.view.TitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;

/** The sku's downloaded question-bank PDFs are listed; edit, select all and delete remove row and file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TkSkuPdfTest {

    /**
     * Builds one row of download type 4, with the file's name as its title and its absolute path
     * as the file path; the sku id and download state are used as given.
     */
    private static TextDownBean pdf(File file, int skuId, int state) {
        TextDownBean bean = new TextDownBean();
        bean.setTitle(file.getName());
        bean.setFilepath(file.getAbsolutePath());
        bean.setDownType(4);
        bean.setSkuId(skuId);
        bean.setDownState(state);
        return bean;
    }

    @Test
    public void listsTheSkusFinishedPdfsAndDeletesTheSelected() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app);
        // Only this file is really created, so the delete can be checked through exists(); the
        // other two rows point at paths that are never created.
        File file = new File(app.getFilesDir(), "wrong-4.pdf");
        assertTrue(file.createNewFile());
        TextDownBeanDao dao = DbHelp.getInstance().getDaoSession().getTextDownBeanDao();
        dao.insert(pdf(file, 4, 1));
        // Neither of the next two rows may be listed: one belongs to sku 6, the other has state 0
        // rather than 1.
        dao.insert(pdf(new File(app.getFilesDir(), "other-sku.pdf"), 6, 1));
        dao.insert(pdf(new File(app.getFilesDir(), "unfinished.pdf"), 4, 0));

        Intent intent = new Intent(app, TkSkuPdfActivity.class).putExtra("skuId", 4).putExtra("skuName", "CET-4");
        ActivityController<TkSkuPdfActivity> controller = Robolectric.buildActivity(TkSkuPdfActivity.class, intent).setup();
        TkSkuPdfActivity activity = controller.get();
        // Lets the list load that the screen posted during setup run before the rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rlv_tk_pdf);
        // Of the three rows, only the sku-4, state-1 row matches, so the count is 1.
        assertEquals(1, list.getAdapter().getItemCount());

        // These calls follow the same order as the screen's own controls: enter edit mode, select
        // every row, then delete.
        activity.enterEditMode();
        activity.toggleSelectAll();
        activity.requestDelete();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(file.exists());
        // Three rows minus the deleted one leaves two; the other sku's row and the state-0 row
        // stay in the database.
        assertEquals(2, dao.loadAll().size());
        // After the delete, the title's right-hand text is empty and the bottom action bar is
        // gone.
        assertEquals("", ((TitleView) activity.findViewById(R.id.title_view)).getRightTvStr());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_bottom_layout).getVisibility());
    }
}
