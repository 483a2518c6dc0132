/*
 * Pager adapter for recent-purchase cards: each page shows a buyer's picture and a line with how
 * long ago they bought, their shortened name and the purchased title, and tapping it opens the
 * goods detail page for that commodity. getCount reports Integer.MAX_VALUE so the pager can keep
 * advancing, and instantiateItem maps any position onto the real list with a modulo. The title is
 * pushed to a second line when the text before it fits on one line, measured with a StaticLayout
 * at a width computed once from screen width and margins.
 */
package com.evdanix.cet.fragment.forum;

import android.content.Context;
import android.content.res.Resources;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.RecentBuyEntity;
import com.evdanix.cet.util.DateTimeUtils;
import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.evdanix.library.duia_utils.ScreenUtils2;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import pay.freelogin.WapJumpUtils;

public class RecentBuyVpAdapter extends PagerAdapter {
    List<RecentBuyEntity> items = null;
    Context context;
    Resources resources;
    int cachedTextWidth = 0;   //默认为0，为0时重新计算，为了只计算一次

    @Override
    public int getCount() {
//        虚拟的数字，为了制作可以无限滑动
        if (items == null) {
            return 0;
        }
        int virtualCount = Integer.MAX_VALUE;
        return virtualCount;
    }

    public RecentBuyVpAdapter(Context context, List<RecentBuyEntity> data) {
        this.context = context;
        this.items = data;
        resources = this.context.getResources();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflated with no parent, so the layout params of the item root are not taken from the
        // container before addView.
        View inflate = LayoutInflater.from(context).inflate(R.layout.cet_item_recent_buy, null);

        SimpleDraweeView userPicView = inflate.findViewById(R.id.user_pic_sdv);
        TextView tvBuyInfo = inflate.findViewById(R.id.buy_info_tv);
        // Positions are folded onto the list: with 3 items, position 7 shows item 7 % 3 = 1.
        RecentBuyEntity itemData = items.get(position % items.size());

        String url = itemData.getPicUrl();

        userPicView.setImageURI(HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(url));
        inflate.setOnClickListener(view -> onItemClick(itemData, view));

        SpannableStringBuilder sb = new SpannableStringBuilder();
        long buyTime = itemData.getBuyTime();
        long now = System.currentTimeMillis();
        ForegroundColorSpan fcs = new ForegroundColorSpan(resources.getColor(R.color.cet_color47));
        // Elapsed milliseconds since purchase are formatted and colored as the leading span.
        StringBuilder timeAgo = DateTimeUtils.formatTimeAgo(now - buyTime);
        SpannableString timeText = new SpannableString(timeAgo);
        timeText.setSpan(fcs, 0, timeAgo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(timeText);

        String username = itemData.getUsername();
        // Names longer than five characters are cut to their first five followed by "...", so a
        // seven-character name loses its last two.
        if (username.length() > 5) {
            username = new StringBuilder(username.substring(0, 5)).append("...").toString();
        }

        sb.append(" ").append(username).append("购买了系统班");

        String commodityTitle = itemData.getCommodityTitle();
        // Computed lazily from the first item's text view and then reused; this needs that view's
        // parent to be a FrameLayout with FrameLayout params.
        if (cachedTextWidth <= 0) {
            cachedTextWidth = computeTextWidth(context, tvBuyInfo);
        }
        // Only the text before the title is measured: if it fits on one line, a newline moves the
        // title to its own line; if it already wraps, the title follows directly.
        StaticLayout sl = new StaticLayout(sb, tvBuyInfo.getPaint(), cachedTextWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        int lineCount = sl.getLineCount();
        if (lineCount == 1) {
            sb.append("\n");
        }

        sb.append("《").append(commodityTitle).append("》");

        tvBuyInfo.setText(sb);
        container.addView(inflate);
        return inflate;
    }

    private void onItemClick(RecentBuyEntity itemData, View view) {
        long commodityId = itemData.getComId();
        WapJumpUtils.jumpToGoodsDetail(context, String.valueOf(commodityId), "");
    }

    private int computeTextWidth(Context context, TextView tv) {
        FrameLayout.LayoutParams tvLp = (FrameLayout.LayoutParams) tv.getLayoutParams();
        FrameLayout parent = (FrameLayout) tv.getParent();
        FrameLayout.LayoutParams parentLp = (FrameLayout.LayoutParams) parent.getLayoutParams();

        int screenWidth = ScreenUtils2.getScreenWidth(context);

        int px = ScreenUtils2.dpToPx(context, 20.5f);

        // Screen width minus the text view's and its parent's horizontal margins, minus another
        // 20.5 dp; on a 1080 px screen at 2x density with no margins that is 1080 - 41 = 1039 px.
        int width = screenWidth - tvLp.leftMargin - tvLp.rightMargin - parentLp.leftMargin - parentLp.rightMargin - px;

        return width;
    }
}
