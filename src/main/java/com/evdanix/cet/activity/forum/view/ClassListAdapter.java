/*
 * Binds a list of ClassListBean entries to rows for a list widget. getView reuses a row's cached
 * views through ViewHolder2, fills in the title and cover, then picks a branch by status type.
 * Each branch sets the status badge, the text colour, the info line and a click handler on the row
 * that is throttled to one second. A second throttled handler on the jiaowu text sends every
 * service request through the single ClassServiceDispatcher that all rows share, and release()
 * resets that dispatcher. highlightDigits colours the numeric part of the info strings.
 */
package com.evdanix.cet.activity.forum.view;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.cet.ClickObserver;
import com.evdanix.cet.R;
import com.evdanix.cet.entity.forum.ClassListBean;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.DateTimeUtils;
import com.evdanix.cet.util.DraweeUtils;
import com.evdanix.library.duia_utils.NetworkUtils2;
import com.evdanix.library.duia_utils.ToastUtils;
import com.evdanix.tool_core.helper.ToastHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.disposables.Disposable;

public class ClassListAdapter extends BaseAdapter {
    private Activity activity;
    private List<ClassListBean> classList;
    private Activity context;
    /**
     * One instance serves every row, so requests from different rows all pass through this
     * dispatcher until release() resets it.
     */
    ClassServiceDispatcher presenter = new ClassServiceDispatcher();

    public void release(){
        presenter.reset();
    }
    /**
     * The same Activity is stored in both activity and context, and the list is held by reference.
     * Changes the caller makes to it show up once the adapter is asked to redraw.
     */
    public ClassListAdapter(List<ClassListBean> classlist, Activity activity) {
        this.activity = activity;
        this.context = activity;
        this.classList = classlist;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the adapter can exist before data is loaded.
        return this.classList == null ? 0 : this.classList.size();
    }

    @Override
    public Object getItem(int position) {
        // Valid only for 0 <= position < getCount(), which is the range the list widget asks for.
        return this.classList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids don't stay with an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 viewHolder;
        // A new row is inflated once and its views are cached in a ViewHolder2 stored as the tag.
        // Recycled rows skip all findViewById calls.
        if (convertView == null){
            viewHolder = new ViewHolder2();
            // The parent is passed so its layout params apply, and attachToRoot is false because
            // the list widget adds the row itself.
            convertView = LayoutInflater.from(activity).inflate(R.layout.cet_fragement_myclassonly_item, parent,
                    false);
            viewHolder.itemContainer = convertView.findViewById(R.id.class_item_v);
            viewHolder.picture = (SimpleDraweeView) convertView.findViewById(R.id.class_pic_sdv);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.class_name_tv);
            viewHolder.statusText = (TextView) convertView.findViewById(R.id.class_status_tv);
            viewHolder.statusBg = (SimpleDraweeView) convertView.findViewById(R.id.class_status_bg_sdv);
            viewHolder.jiaowuText = (TextView) convertView.findViewById(R.id.class_jiaowu_tv);
            viewHolder.infoText = (TextView) convertView.findViewById(R.id.class_info_tv);
            viewHolder.livingGif = (SimpleDraweeView) convertView.findViewById(R.id.class_living_gif_sdv);
            viewHolder.overdueMask = (SimpleDraweeView) convertView.findViewById(R.id.class_overdue_mask);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder2) convertView.getTag();
        }

        // Final so the jiaowu click handler below can capture this row's entry.
        final ClassListBean classListBean = classList.get(position);
        // Empty titles are cleared explicitly so a recycled row doesn't keep the previous entry's
        // text.
        if (!CommonUtils2.isNullOrEmpty(classListBean.getClassTypeTitle())) {
            viewHolder.nameText.setText(classListBean.getClassTypeTitle());
        } else {
            viewHolder.nameText.setText("");
        }
        if (!CommonUtils2.isNullOrEmpty(classListBean.getClassTypeCoverAppUrl())) {
            viewHolder.picture.setImageURI(DraweeUtils.parseUri(classListBean.getClassTypeCoverAppUrl()));
        } else {
            // A null URI clears the cover a recycled row may still be showing.
            viewHolder.picture.setImageURI((Uri) null);
        }
        // The animated controller is rebuilt on every bind, and each branch only toggles its
        // visibility.
        Uri resourceId = DraweeUtils.resourceToUri(R.drawable.cet_class_status_living_gif);
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(resourceId)
                .setAutoPlayAnimations(true)
                .build();
        viewHolder.livingGif.setController(controller);
        // Hidden by default. Only the final else branch shows it again, which undoes it on
        // recycled rows.
        viewHolder.overdueMask.setVisibility(View.GONE);
        // Not started: the info line counts days from the bean's current time to its start time.
        if (classListBean.getStatusType() == ClassListBean.STATUS_TYPE_NOT_STARTED){
            viewHolder.statusBg.setImageResource(R.drawable.cet_class_status_closed);
            viewHolder.statusText.setTextColor(Color.parseColor("#666666"));
            viewHolder.statusText.setText("未开课");
            viewHolder.livingGif.setVisibility(View.GONE);
            try {
                // If daysBetween throws ParseException, infoText is not set and keeps whatever
                // text the reused row had.
                int day = DateTimeUtils.daysBetween(new Date(classListBean.getCurrentTimeMillis()),
                        new Date(classListBean.getClassStudentStartTime()));
                String infoStr = context.getString(R.string.cet_class_info_not_begun, day);
                SpannableString spannableString = highlightDigits(infoStr);
                viewHolder.infoText.setText(spannableString);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            // throttleFirst lets only the first click in each 1000 ms window through, so a fast
            // double tap opens the class once.
            RxView.clicks(viewHolder.itemContainer).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
                @Override
                public void onClicked() {
                    if (NetworkUtils2.isNetworkAvailable(activity)) {
                        // The entry is read again by position at click time, so it is whatever
                        // entry sits at that position when tapped.
                        ClassListBean classListBean = classList.get(position);
                        AppNavigator.openAiClass(context, classListBean);
                    } else {
                        ToastHelper.show("无网络链接");
                    }
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onSubscribe(Disposable d) {

                }
            });
        }
        else if (classListBean.getStatusType() == ClassListBean.STATUS_TYPE_LIVING){
            // Living: white status text and the animated gif visible. The day count runs to the
            // stop time, not the start time.
            viewHolder.statusBg.setImageResource(R.drawable.cet_class_status_living);
            viewHolder.statusText.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.statusText.setText("直播中");
            viewHolder.livingGif.setVisibility(View.VISIBLE);
            try {
                int day = DateTimeUtils.daysBetween(new Date(classListBean.getCurrentTimeMillis()),
                        new Date(classListBean.getClassStudentStopTime()));
                String infoStr = context.getString(R.string.cet_class_info_already_begun, day);
                SpannableString spannableString = highlightDigits(infoStr);
                viewHolder.infoText.setText(spannableString);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            RxView.clicks(viewHolder.itemContainer).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
                @Override
                public void onClicked() {
                    if (NetworkUtils2.isNetworkAvailable(activity)) {
                        ClassListBean classListBean = classList.get(position);
                        AppNavigator.openAiClass(activity, classListBean);
                    } else {
                        ToastHelper.show("无网络链接");
                    }
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onSubscribe(Disposable d) {

                }
            });
        }
        else if (classListBean.getStatusType() == ClassListBean.STATUS_TYPE_LEARNING) {
            // Learning is the same as living except that the gif stays hidden.
            viewHolder.statusBg.setImageResource(R.drawable.cet_class_status_learning);
            viewHolder.statusText.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.statusText.setText("上课中");
            viewHolder.livingGif.setVisibility(View.GONE);
            try {
                int day = DateTimeUtils.daysBetween(new Date(classListBean.getCurrentTimeMillis()),
                        new Date(classListBean.getClassStudentStopTime()));
                String infoStr = context.getString(R.string.cet_class_info_already_begun, day);
                SpannableString spannableString = highlightDigits(infoStr);
                viewHolder.infoText.setText(spannableString);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            RxView.clicks(viewHolder.itemContainer).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
                @Override
                public void onClicked() {
                    if (NetworkUtils2.isNetworkAvailable(activity)) {
                        ClassListBean classListBean = classList.get(position);
                        AppNavigator.openAiClass(activity, classListBean);
                    } else {
                        ToastHelper.show("无网络链接");
                    }
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onSubscribe(Disposable d) {

                }
            });
        }
        else if (classListBean.getStatusType() == ClassListBean.STATUS_TYPE_END) {
            // Ended: fixed texts and no date arithmetic, so this branch has no ParseException
            // path.
            viewHolder.statusBg.setImageResource(R.drawable.cet_class_status_closed);
            viewHolder.statusText.setTextColor(Color.parseColor("#666666"));
            viewHolder.statusText.setText("已完结");
            viewHolder.infoText.setText("课程已完结");
            viewHolder.livingGif.setVisibility(View.GONE);
            RxView.clicks(viewHolder.itemContainer).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
                @Override
                public void onClicked() {
                    if (NetworkUtils2.isNetworkAvailable(activity)) {
                        ClassListBean classListBean = classList.get(position);
                        AppNavigator.openAiClass(activity, classListBean);
                    } else {
                        ToastHelper.show("无网络链接");
                    }
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onSubscribe(Disposable d) {

                }
            });
        } else {
            // Catches every other status value. It shows the overdue mask, and the click only
            // shows a toast, with no network check and no navigation.
            viewHolder.overdueMask.setVisibility(View.VISIBLE);
            viewHolder.statusBg.setImageResource(R.drawable.cet_class_status_closed);
            viewHolder.statusText.setTextColor(Color.parseColor("#666666"));
            viewHolder.statusText.setText("已过期");
            viewHolder.infoText.setText(context.getString(R.string.cet_class_info_overdue));
            viewHolder.livingGif.setVisibility(View.GONE);
            RxView.clicks(viewHolder.itemContainer).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
                @Override
                public void onClicked() {
                    Toast.makeText(activity, "该课程已过期", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onSubscribe(Disposable d) {

                }
            });
        }

        // Bound on every row whatever its status. The service request is sent only when
        // getHasService() is exactly 1; any other value, including 0, shows a toast instead.
        RxView.clicks(viewHolder.jiaowuText).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClicked() {
                if (classListBean.getHasService() != 1){
                    ToastUtils.showToast(activity, R.string.cet_class_not_open_jw_service);
                    return ;
                }
                presenter.requestClassService(null);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
        return convertView;
    }

    /**
     * 高亮文本中的数字部分
     */
    private SpannableString highlightDigits(String str) {
        // Null or empty input returns an empty spannable.
        if (TextUtils.isEmpty(str)) {
            SpannableString spannableString = new SpannableString("");
            return spannableString;
        }
        // Removing every non-digit joins all the digits into one string, which must occur
        // contiguously in str for indexOf to find the span start.
        Pattern p = Pattern.compile("[^0-9]");

        Matcher m = p.matcher(str);

        String digits = m.replaceAll("");

        SpannableString spannableString = new SpannableString(str);

        // Example: for "in 12 days" (length 10), digits is "12" and indexOf gives 3, so the span
        // [3, 9) colours "12 day". With no digits, the span is the empty range [length-1,
        // length-1).
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.cet_color45)),
                TextUtils.isEmpty(digits) != true ? str.indexOf(digits) : str.length() - 1,
                str.length() - 1,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        return spannableString;
    }

    /**
     * Caches one row's views, so findViewById runs only when the row is inflated.
     */
    class ViewHolder2{
        View itemContainer;
        TextView nameText;
        SimpleDraweeView picture;
        TextView statusText;
        SimpleDraweeView statusBg;
        TextView jiaowuText;
        TextView infoText;
        SimpleDraweeView livingGif;
        SimpleDraweeView overdueMask;
    }
}
