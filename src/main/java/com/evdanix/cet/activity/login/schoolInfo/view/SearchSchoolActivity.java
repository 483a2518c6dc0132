/*
 * Lets the user narrow the stored schools by typed text and hand the chosen one back to the screen
 * that started this one. initData reads the sign-up flag and registers on EventBus before building
 * the views, and releaseResources unregisters. initViews loads every school from SchoolDao into
 * SearchSchoolAdapter. Each edit of the search box runs the adapter's filter, whose match count
 * comes back through SearchResultCallback and decides whether the empty hint shows.
 */
package com.evdanix.cet.activity.login.schoolInfo.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.activity.login.schoolInfo.SearchSchoolAdapter;
import com.evdanix.cet.entity.schoolInfo.SchoolInfo;
import com.evdanix.cet.school.dao.SchoolDao;
import com.evdanix.cet.util.AppNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the stored schools by name. A picked school goes back to SchoolListActivity with
 * RESULT_CODE and AppNavigator.buildSchoolIntent's extras; when nothing matches, the hint row opens
 * SubmitUniversityActivity.
 */
public class SearchSchoolActivity extends BaseActivity {
    /**
     * Passed to setResult instead of RESULT_OK, so the caller has to compare against this exact
     * value to read the school extras.
     */
    public static final int RESULT_CODE = 10102;

    /** Told, on the filter's worker thread, how many schools match a non-empty query. */
    public interface SearchResultCallback {
        void onResultCount(int count);
    }

    /**
     * Read from the starting intent's extra, default false; only onSubmitUniversitySuccess reads
     * it.
     */
    private boolean isRegistEnterInto;
    private SearchSchoolAdapter adapter;
    private TextView emptyText;

    @Override
    public void initData(Bundle savedInstanceState) {
        isRegistEnterInto = getIntent().getBooleanExtra("isRegistEnterInto", false);
        // Registration here is paired with the unregister in releaseResources.
        EventBus.getDefault().register(this);
        setContentView(R.layout.cet_activity_search_school);
        initViews();
    }

    @Override
    public void initViews() {
        emptyText = (TextView) findViewById(R.id.cet_search_school_empty_tv);
        EditText input = (EditText) findViewById(R.id.cet_search_school_et);
        ListView list = (ListView) findViewById(R.id.cet_search_school_lv);
        // A null result from the DAO is swapped for an empty list below, so the adapter always
        // gets a list.
        List<SchoolInfo> schools = SchoolDao.getInstance().loadAllSchools();
        adapter = new SearchSchoolAdapter(this, new SearchResultCallback() {
            @Override
            public void onResultCount(final int count) {
                // The count arrives on the filter's worker thread, so the visibility change is
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a zero count shows the hint row, which is the entry to
                        // SubmitUniversityActivity.
                        emptyText.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }, schools == null ? new ArrayList<SchoolInfo>() : schools, 0);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is looked up in the adapter's list rather than in the full list
                // loaded above, since the rows shown are the filtered ones.
                SchoolInfo school = adapter.getSchools().get(position);
                // The school's region id picks its province from the same DAO, and both go into
                // the result intent.
                Intent data = AppNavigator.buildSchoolIntent(SchoolDao.getInstance().findProvince(school.getRegionId()), school);
                setResult(RESULT_CODE, data);
                finish();
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The callback reports only non-empty queries, so clearing the box hides the hint
                // here; otherwise a hint from an earlier zero-match query would stay visible.
                if (s.length() == 0) {
                    emptyText.setVisibility(View.GONE);
                }
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        emptyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search stays open; when opened at sign-up it is closed later by
                // onSubmitUniversitySuccess.
                startActivity(new Intent(SearchSchoolActivity.this, SubmitUniversityActivity.class));
            }
        });
        findViewById(R.id.img_action_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** A school submitted from here closes the search too when the list was opened at sign-up. */
    @Subscribe
    public void onSubmitUniversitySuccess(SchoolViewStub event) {
        // Outside sign-up the event is ignored and the search screen stays.
        if (isRegistEnterInto) {
            finish();
        }
    }

    @Override
    public void setupStatusBarStyle() {
    }

    @Override
    public void onResumed() {
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void releaseResources() {
        // Matches the register in initData.
        EventBus.getDefault().unregister(this);
    }
}
