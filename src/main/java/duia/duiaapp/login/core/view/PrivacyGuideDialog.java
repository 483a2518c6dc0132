/*
 * Shows a modal privacy-consent dialog with three guide pages, and only the first page is made
 * visible when the view is set up. onActivityCreated fills the pages with policy text. It turns
 * each bracketed policy title into a TextPastClick span that opens one of three web pages in
 * NormalWebViewActivity, choosing the address from LoginConfig.api_env. The right button records
 * consent through PrivacyStatusHelper, posts a PrivacyAgreeEvent, then shrinks the root view and
 * dismisses. The left button posts an ExitAppEvent and leaves the dialog open.
 */
package duia.duiaapp.login.core.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdanix.tool_core.base.DialogBase;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.EventBusUtils;
import com.evdanix.tool_core.helper.PrivacyStatusHelper;
import com.evdanix.tool_core.helper.ViewClickBinder;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginConfig;

public class PrivacyGuideDialog extends BaseDialogHelper implements DialogBase.DialogClickListener {

    /**
     * Cached scale animator for startAnim, so repeated calls reuse one ObjectAnimator instead of
     * building a new one each time.
     */
    private ObjectAnimator rootAnim;
    /**
     * Root of the inflated layout, captured in onActivityCreated. It is the search root for every
     * child view and the target of both scale animations, so it must be set before either
     * animation runs.
     */
    private View rootView;

    /**
     * Containers for the three guide pages. onActivityCreated shows the first and sets the other
     * two to GONE, so they take no layout space.
     */
    private View firstV;
    private View secondV;
    private View threeV;
    private TextView leftTv;
    private TextView rightTv;

    /**
     * Returns a new, centered instance on every call, with the back-key and outside-touch cancel
     * options set to false.
     */
    public static PrivacyGuideDialog getInstance() {
        PrivacyGuideDialog dialog = new PrivacyGuideDialog();
        dialog.setCanceledBack(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.dialog_privacy_guide, viewGroup, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView returns the view built by createView, and every lookup below searches from it,
        // so this assignment has to come first.
        rootView = getView();
        firstV = rootView.findViewById(R.id.nsv_guide_1);
        secondV = rootView.findViewById(R.id.nsv_guide_2);
        threeV = rootView.findViewById(R.id.nsv_guide_3);
        leftTv = rootView.findViewById(R.id.tv_guide_left);
        rightTv = rootView.findViewById(R.id.tv_guide_right);
        // Clicks on both buttons are routed to this dialog's onClick, which tells them apart by
        // view id.
        ViewClickBinder.bind(leftTv, this);
        ViewClickBinder.bind(rightTv, this);
        firstV.setVisibility(View.VISIBLE);
        secondV.setVisibility(View.GONE);
        threeV.setVisibility(View.GONE);
        rightTv.setText("同意");
        leftTv.setText("退出应用");

        String oneStrAll = "感谢您一直以来信任并使用本公司即星课堂示范在线学习服务集团及旗下各分支机构(以下统称“星课堂”)提供的各项产品和服务！为更好的贴合您的实际需求，在您使用星课堂产品及服务的过程中，我们可能会对您的部分个人信息进行收集、使用、共享、管理。请您务必仔细阅读我们的《隐私条款》、《用户注册协议》、《权限说明》，它们将主要向您阐述如下关键信息：";
        // Spans here are placed by searching the text. start is the index of an opening 《 and end
        // is one past the matching 》, so the brackets are part of the link. Each later search
        // begins at the previous end, so the three spans land on the first, second and third
        // bracketed titles in order. The text must keep exactly these pairs in that order.
        int start = oneStrAll.indexOf("《");
        int end = oneStrAll.indexOf("》")+1;
        SpannableString spannableString = new SpannableString(oneStrAll);
        spannableString.setSpan(new TextPastClick() {
            @Override
            public void onClick(@NonNull View widget) {
                jumpPrivacyInfo();
            }
        }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        start = oneStrAll.indexOf("《", end);
        end = oneStrAll.indexOf("》",end)+1;
        spannableString.setSpan(new TextPastClick() {
            @Override
            public void onClick(@NonNull View widget) {
                jumpRegisterInfo();
            }
        }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        start = oneStrAll.indexOf("《",end);
        end = oneStrAll.indexOf("》",end)+1;
        spannableString.setSpan(new TextPastClick() {
            @Override
            public void onClick(@NonNull View widget) {
                jumpPermissionInfo();
            }
        }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        TextView firstTv = rootView.findViewById(R.id.tv_first_1);
        firstTv.setText(spannableString);
        // LinkMovementMethod is what lets the ClickableSpans respond to taps; without it the text
        // would only be coloured.
        firstTv.setMovementMethod(LinkMovementMethod.getInstance());

        TextView two_1 = rootView.findViewById(R.id.tv_first_2);
        two_1.setText("我们可能收集哪些信息\n我们如何收集和使用信息\n我们可能共享、转让或披露的信息\n我们如何保留、储存和保护信息\n您如何管理个人信息");

        TextView three_1 = rootView.findViewById(R.id.tv_first_3);
        String three_1_str = "请您确保在完全理解并确认接受上述《隐私条款》、《用户注册协议》、《权限说明》的前提下继续使用我们提供的各项服务，否则，您的使用体验可能会受到各种影响和限制。";
        spannableString = new SpannableString(three_1_str);
        // Unlike the first paragraph, these spans use fixed character offsets. 16 to 22 covers
        // 《隐私条款》: the 《 is at index 16 and the 》 at 21, with the end exclusive. 23 to 31 covers
        // the second title and 32 to 38 the third. Any edit to the string means recounting them.
        spannableString.setSpan(new TextPastClick() {
            @Override
            public void onClick(@NonNull View widget) {
                jumpPrivacyInfo();
            }
        },16,22, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextPastClick() {
            @Override
            public void onClick(@NonNull View widget) {
                jumpRegisterInfo();
            }
        },23,31, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextPastClick() {
            @Override
            public void onClick(@NonNull View widget) {
                jumpPermissionInfo();
            }
        },32,38, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        three_1.setText(spannableString);
        three_1.setMovementMethod(LinkMovementMethod.getInstance());

        TextView two_1_1 = rootView.findViewById(R.id.tv_second_1);
        two_1_1.setText("您的信任对我们非常重要！我们深知个人信息保护及安全的重要性，我们亦一贯依照中国法律法规的要求、在法律允许的范围内收集和使用必要的个人信息，并尽最大努力去保护这些信息的数据安全。");

        TextView two_1_2 = rootView.findViewById(R.id.tv_second_2);
        String two_1_2_str = "同意接受我们的《隐私条款》是您能继续正常使用我们的产品和服务的前提，否则，您的使用体验可能会受到各种影响和限制。";
        spannableString = new SpannableString(two_1_2_str);
        // Offsets 7 to 13 cover the bracketed privacy title, which opens after the seven leading
        // characters.
        spannableString.setSpan(new TextPastClick() {
            @Override
            public void onClick(@NonNull View widget) {
                jumpPrivacyInfo();
            }
        },7,13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        two_1_2.setText(spannableString);
        two_1_2.setMovementMethod(LinkMovementMethod.getInstance());

        TextView three_1_1 = rootView.findViewById(R.id.tv_three_1);
        String three_1_1_str = "您需要同意接受我们的《隐私条款》后方能继续使用本应用";
        spannableString = new SpannableString(three_1_1_str);
        // 10 to 16 covers the bracketed title after the ten leading characters; 9 to 15 below does
        // the same for the next sentence.
        spannableString.setSpan(new TextPastClick() {
            @Override
            public void onClick(@NonNull View widget) {
                jumpPrivacyInfo();
            }
        },10,16, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        three_1_1.setText(spannableString);
        three_1_1.setMovementMethod(LinkMovementMethod.getInstance());

        TextView three_1_2 = rootView.findViewById(R.id.tv_three_2);
        String three_1_2_str = "若您不同意接受前述《隐私条款》，我们将无法继续为您提供相关服务。";
        spannableString = new SpannableString(three_1_2_str);
        spannableString.setSpan(new TextPastClick() {
            @Override
            public void onClick(@NonNull View widget) {
                jumpPrivacyInfo();
            }
        },9,15, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        three_1_2.setText(spannableString);
        three_1_2.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Picks the agreement page by environment. rdtest and test map to their own hosts and release
     * maps to the production host. Any other value leaves url empty, and the empty string is still
     * passed as the url extra.
     */
    private void jumpRegisterInfo() {
        String url;
        if (LoginConfig.api_env.equalsIgnoreCase("rdtest")) {
            //研发环境
            url = "https://list.rd.learnsite.example/userAgreement";
        } else if (LoginConfig.api_env.equalsIgnoreCase("test")) {
            //测试环境
            url = "https://list.test.learnsite.example/userAgreement";
        } else {
            //正式环境
            if (LoginConfig.api_env.equalsIgnoreCase("release")) {
                url = "https://list.learnsite.example/userAgreement";
            } else {
                url = "";
            }
        }
        Intent intent = new Intent(getContext(), NormalWebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Unlike the other two jump methods, any environment other than test or rdtest falls through
     * to the production address here, so url is never empty.
     */
    private void jumpPrivacyInfo() {
        String url;
        if (LoginConfig.api_env.equalsIgnoreCase("test")) {
            //测试环境
            url = "https://list.test.learnsite.example/policy";
        } else if (LoginConfig.api_env.equalsIgnoreCase("rdtest")) {
            //研发环境
            url = "https://list.rd.learnsite.example/policy";
        } else {
            //正式环境
            url = "https://list.learnsite.example/policy";
        }
        Intent intent = new Intent(getContext(), NormalWebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Uses the same environment mapping as jumpRegisterInfo, with a different host prefix and
     * path. Unmatched values give an empty url.
     */
    private void jumpPermissionInfo() {
        String url;
        if (LoginConfig.api_env.equalsIgnoreCase("rdtest")) {
            //研发环境
            url = "https://mlist.rd.learnsite.example/specification";
        } else if (LoginConfig.api_env.equalsIgnoreCase("test")) {
            //测试环境
            url = "https://mlist.test.learnsite.example/specification";
        } else {
            //正式环境
            if (LoginConfig.api_env.equalsIgnoreCase("release")) {
                url = "https://mlist.learnsite.example/specification";
            } else {
                url = "";
            }
        }
        Intent intent = new Intent(getContext(), NormalWebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Squashes rootView to zero on both axes and back to full size over 600 ms, reusing the cached
     * rootAnim.
     */
    private void startAnim() {
        if (rootAnim == null) {
            rootAnim = ObjectAnimator.ofPropertyValuesHolder(rootView, PropertyValuesHolder.ofFloat("scaleY", 1f, 0f, 1f), PropertyValuesHolder.ofFloat("scaleX", 1f, 0f, 1f));
        }
        AnimatorSet set = new AnimatorSet();
        set.play(rootAnim);
        set.setDuration(600);
        set.start();
    }

    /**
     * The left button only posts ExitAppEvent and does not dismiss. The right button saves consent
     * and posts PrivacyAgreeEvent before the 300 ms shrink starts, so the event goes out while the
     * dialog is still visible. dismiss runs when the animation ends or is cancelled, so the dialog
     * closes either way.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_guide_left) {
            EventBusUtils.postStickyEvent(new ExitAppEvent());
        } else if (id == R.id.tv_guide_right) {
            PrivacyStatusHelper.setAgreed(true);
            EventBusUtils.postStickyEvent(new PrivacyAgreeEvent());
            // Unlike startAnim, this scales from 1 to 0 without returning, so the view stays
            // collapsed until dismissal.
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(rootView, PropertyValuesHolder.ofFloat("scaleY", 1f, 0f), PropertyValuesHolder.ofFloat("scaleX", 1f, 0f));
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    dismiss();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            AnimatorSet set = new AnimatorSet();
            set.play(animator);
            set.setDuration(300);
            set.start();
        }
    }

}
