/*
 * Fills the rows of a mock ranking's share image with the place, the username, and the time
 * followed by the score.
 */
package com.evdanix.qbank.adpater.report;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.qbank.R;
import com.evdanix.qbank.bean.report.MockListUserInfoVo;
import com.evdanix.qbank.utils.ScoreFormatUtils;
import com.evdanix.qbank.utils.TimeFormatUtils;

/** Places four to seven of a mock ranking on its share image (place, name, time and score). */
public class QbankMockRankListShareAdapter extends BaseQuickAdapter<MockListUserInfoVo, BaseViewHolder> {

    public QbankMockRankListShareAdapter() {
        super(R.layout.nqbank_item_mock_rank_share);
    }

    @Override
    protected void convert(BaseViewHolder helper, MockListUserInfoVo item) {
        // The place is the item's index plus 4, so the first row reads 4 and the fourth reads 7.
        // indexOf returns the first equal item, so equal items would share a place.
        helper.setText(R.id.tv_rank_place, String.valueOf(getData().indexOf(item) + 4));
        helper.setText(R.id.tv_rank_name, item.getUsername());
        helper.setText(R.id.tv_rank_score, TimeFormatUtils.formatTime(item.getD()) + "    "
                + ScoreFormatUtils.formatScore(item.getC()) + "分");
    }
}
