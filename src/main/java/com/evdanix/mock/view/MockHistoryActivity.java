/*
 * Reads mockType and skuId from the intent, fetches the list through MockExamApi, and fills a
 * plain ListView with one row per exam: its name and start date. Tapping a row opens
 * MockExamOrderActivity with the same mockType and skuId and that exam's openMockExamId. The api
 * is disposed in onDestroy.
 */
package com.evdanix.mock.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evdanix.mock.a.MockExamApi;
import com.evdanix.mock.entity.OpenMockExamBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix_mock.R;

import java.util.ArrayList;
import java.util.List;

/** "更多": the sku's mock exams of a type (extras mockType, skuId); a tap opens that exam's page. */
public class MockHistoryActivity extends AppCompatActivity {
    private final MockExamApi api = new MockExamApi();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mock_activity_history);
        final int mockType = getIntent().getIntExtra("mockType", 0);
        // skuId defaults to -1 and mockType to 0 when the extras are absent; any mockType other
        // than 0 gets the 往期估分 title.
        final int skuId = getIntent().getIntExtra("skuId", -1);
        ((TextView) findViewById(R.id.tv_title)).setText(mockType == 0 ? "往期模考" : "往期估分");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        final ListView list = findViewById(R.id.lv_history);
        api.getMockExams(mockType, skuId, new MVPModelCallbacks<List<OpenMockExamBean>>() {
            @Override
            public void onSuccess(final List<OpenMockExamBean> exams) {
                // Rows are added in list order, so a row's position indexes exams directly in the
                // click handler.
                List<String> rows = new ArrayList<>();
                for (OpenMockExamBean exam : exams) {
                    rows.add(exam.getName() + "  " + DateUtils.formatTime(exam.getExamStartTime(), "yyyy/MM/dd"));
                }
                list.setAdapter(new ArrayAdapter<>(MockHistoryActivity.this, android.R.layout.simple_list_item_1, rows));
                // The lambda holds on to the exams list to map the tapped position to its
                // openMockExamId.
                list.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(MockHistoryActivity.this, MockExamOrderActivity.class)
                        .putExtra("mockType", mockType)
                        .putExtra("openMockId", exams.get(position).getOpenMockExamId())
                        .putExtra("skuId", skuId)));
            }

            // A failed request leaves the list empty and shows no message.
            @Override
            public void onException(BaseModel<List<OpenMockExamBean>> model) {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        api.dispose();
        super.onDestroy();
    }
}
