/*
 * Shows one speaking card: its logo, up to four participant avatars and a join-count line. Tapping
 * the logo opens that card's speaking list. SpeakingWordkFragment_ assigns the view fields and
 * then calls bindCard, which reads the card from the "info" argument and then wires the click.
 */
package com.evdanix.cet.fragment.speaking;

import android.view.View;

import com.evdanix.cet.ClickObserver;
import com.evdanix.cet.R;
import com.evdanix.cet.entity.OralCardInfo;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.DensityUtils;
import com.evdanix.cet.util.DraweeUtils;
import com.evdanix.cet.view.ColorTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.Disposable;

public class SpeakingWordkFragment extends BaseFragment {

    /**
     * These view fields are assigned by SpeakingWordkFragment_ before bindCard and set back to
     * null in its onDestroyView.
     */
    ColorTextView tv_join_work;

    SimpleDraweeView image1_work;
    SimpleDraweeView image2_work;
    SimpleDraweeView image3_work;
    SimpleDraweeView image4_work;

    SimpleDraweeView sdv_cardimg;

    /**
     * Copied from cardInfo for the click handler; it stays 0 when no card was passed.
     */
    private int cardId;
    private OralCardInfo cardInfo;

    public void bindCard() {
        // Uses the views at once, so it must run after they are bound.
        cardInfo = (OralCardInfo) getArguments().getSerializable("info");
        if (cardInfo != null) {
            cardId = cardInfo.getId();
            // Loads the logo only when its URL is non-empty, sized to sdv_cardimg's layout width
            // and height, with 6 dp converted to pixels passed along.
            if (!CommonUtils2.isNullOrEmpty(cardInfo.getLogoImg())) {
                DraweeUtils.loadImage(getActivity(), sdv_cardimg, DraweeUtils.parseUri(cardInfo.getLogoImg()),
                        sdv_cardimg.getLayoutParams().width, sdv_cardimg.getLayoutParams().height, null, null, false, DensityUtils.dip2px(getActivity(), 6.0F), true, 0, 0);
            }
            // Avatars and the join text are set only for a non-empty user list. A list of one to
            // four users makes that many avatar views visible, filled in list order with
            // paihangbang_touxiang passed as the resource. A list of five or more matches no
            // branch, so no avatar is made visible, but the join text is still set.
            if (cardInfo.getUsersList() != null && cardInfo.getUsersList().size() > 0) {
                if (cardInfo.getUsersList().size() == 1) {
                    image1_work.setVisibility(View.VISIBLE);
                    DraweeUtils.setImageOrResource(image1_work, DraweeUtils.parseUri(cardInfo.getUsersList().get(0).getPicUrl()),
                            R.drawable.paihangbang_touxiang);
                } else if (cardInfo.getUsersList().size() == 2) {
                    image1_work.setVisibility(View.VISIBLE);
                    image2_work.setVisibility(View.VISIBLE);
                    DraweeUtils.setImageOrResource(image1_work, DraweeUtils.parseUri(cardInfo.getUsersList().get(0).getPicUrl()),
                            R.drawable.paihangbang_touxiang);
                    DraweeUtils.setImageOrResource(image2_work, DraweeUtils.parseUri(cardInfo.getUsersList().get(1).getPicUrl()),
                            R.drawable.paihangbang_touxiang);
                } else if (cardInfo.getUsersList().size() == 3) {
                    image1_work.setVisibility(View.VISIBLE);
                    image2_work.setVisibility(View.VISIBLE);
                    image3_work.setVisibility(View.VISIBLE);
                    DraweeUtils.setImageOrResource(image1_work, DraweeUtils.parseUri(cardInfo.getUsersList().get(0).getPicUrl()),
                            R.drawable.paihangbang_touxiang);
                    DraweeUtils.setImageOrResource(image2_work, DraweeUtils.parseUri(cardInfo.getUsersList().get(1).getPicUrl()),
                            R.drawable.paihangbang_touxiang);
                    DraweeUtils.setImageOrResource(image3_work, DraweeUtils.parseUri(cardInfo.getUsersList().get(2).getPicUrl()),
                            R.drawable.paihangbang_touxiang);
                } else if (cardInfo.getUsersList().size() == 4) {
                    image1_work.setVisibility(View.VISIBLE);
                    image2_work.setVisibility(View.VISIBLE);
                    image3_work.setVisibility(View.VISIBLE);
                    image4_work.setVisibility(View.VISIBLE);
                    DraweeUtils.setImageOrResource(image1_work, DraweeUtils.parseUri(cardInfo.getUsersList().get(0).getPicUrl()),
                            R.drawable.paihangbang_touxiang);
                    DraweeUtils.setImageOrResource(image2_work, DraweeUtils.parseUri(cardInfo.getUsersList().get(1).getPicUrl()),
                            R.drawable.paihangbang_touxiang);
                    DraweeUtils.setImageOrResource(image3_work, DraweeUtils.parseUri(cardInfo.getUsersList().get(2).getPicUrl()),
                            R.drawable.paihangbang_touxiang);
                    DraweeUtils.setImageOrResource(image4_work, DraweeUtils.parseUri(cardInfo.getUsersList().get(3).getPicUrl()),
                            R.drawable.paihangbang_touxiang);
                }
                // The join count is built into the sentence and also passed on its own, with the
                // cet_color5 color, to setHighlightText.
                String join = "已有" + cardInfo.getJoinNum() + "个同学参与";
                tv_join_work.setHighlightText(join, "" + cardInfo.getJoinNum(), context.getResources().getColor(R.color.cet_color5));
            }
        }
        // Runs even when no card was supplied, which is why the click handler checks cardInfo.
        bindClick();
    }

    private void bindClick() {
        RxView.clicks(sdv_cardimg)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onClicked() {

                        // Without a card there is no id or name to open the list with, so the tap
                        // is ignored.
                        if (cardInfo == null) {
                            return;
                        }
                        // Opens the speaking list with the cardId saved in bindCard and the card's
                        // name.
                        AppNavigator.openSpeakingList(getActivity(), cardId, cardInfo.getName());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void initData() {

    }
}
