/*
 * Frame layout that switches between its own child views and three overlay panels (loading, empty,
 * error); each panel is inflated on first use and then reused by toggling its visibility. Panel
 * styling comes from XML attributes read once in the constructor, and children attached through
 * addView are recorded as content unless they carry a panel tag. Every public show method funnels
 * into switchState, which records the state string, hides the other panels, shows the chosen one
 * and hides or shows the content children. The StatefulView callbacks map onto these methods, and
 * bind connects the layout to a StateHolder while taking custom messages from a StateLiveData
 * wrapper.
 */
package com.evdanix.cet.loadding;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.evdanix.arch.base.StatefulView;
import com.evdanix.arch.coroutine.ViewExtensionsKt;
import com.evdanix.arch.utils.StateHolder;
import com.evdanix.arch.utils.StateType;
import com.evdanix.arch.utils.ViewState;
import com.evdanix.cet.library.R;
import com.evdanix.library.duia_utils.ScreenUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class CetLoadingLayout extends FrameLayout implements StatefulView {

    /**
     * loading
     */
    int loadingBackgroundColor;

    /**
     * empty
     */
    int emptyImageWidth;
    /**
     * Sizes are in pixels. Colors are ARGB ints, where 0 means "not set": the panel then leaves
     * this layout's background alone.
     */
    int emptyImageHeight;
    int emptyTitleTextSize;
    int emptyContentTextSize;
    int emptyTitleTextColor;
    int emptyContentTextColor;
    int emptyBackgroundColor;

    /**
     * error
     */
    int errorImageWidth;
    /**
     * Same units and 0-means-unset rule as the empty-panel fields, applied to the error panel.
     */
    int errorImageHeight;
    int errorTitleTextSize;
    int errorContentTextSize;
    int errorTitleTextColor;
    int errorContentTextColor;
    int errorBackgroundColor;

    /**
     * default
     */
    Drawable defaultBackground;

    /**
     * Root of whichever panel layout was inflated most recently; it is overwritten by each
     * first-time inflation and used only to look up that panel's children.
     */
    View inflatedView;
    LayoutInflater inflater;

    /**
     * Reassigned at each first-time panel inflation; MATCH_PARENT in both directions makes the
     * panel cover the whole layout.
     */
    FrameLayout.LayoutParams layoutParams;

    /**
     * Null until the matching state is first shown and non-null afterwards; the show and hide
     * helpers use this to choose between inflating and only toggling visibility.
     */
    FrameLayout loadingView;
    FrameLayout emptyView;
    FrameLayout errorView;

    ImageView emptyIcon;
    TextView emptyTitle;
    TextView emptyContent;

    ImageView errorIcon;
    TextView errorTitle;
    TextView errorContent;

    /**
     * State keys compared in switchState and returned by getState, which reports typeContent
     * before any switch.
     */
    final String typeContent = "type_content";
    final String typeLoading = "type_loading";
    final String typeEmpty = "type_empty";
    final String typeError = "type_error";

    /**
     * Children added through addView that are not panels; setChildrenVisibility toggles these and
     * nothing else.
     */
    List<View> contentViews = new ArrayList<>();
    private String currentState = typeContent;

    public CetLoadingLayout(Context context) {
        super(context);
    }

    public CetLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public CetLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    /**
     * Caches every styleable value at construction because the panels are built later, if ever,
     * and need these values at that point.
     */
    private void readAttributes(AttributeSet attrs) {
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CetProgressFrameLayout);

        loadingBackgroundColor = typedArray.getColor(R.styleable.CetProgressFrameLayout_loadingBackgroundColor, 0);
        // Dimensions are returned in pixels: 100dp on a density-3 screen gives 300. The 400
        // fallback is raw pixels; the text-size fallbacks are 13sp and 11sp in pixels.
        emptyImageWidth = typedArray.getDimensionPixelSize(R.styleable.CetProgressFrameLayout_emptyImageWidth, 400);
        emptyImageHeight = typedArray.getDimensionPixelSize(R.styleable.CetProgressFrameLayout_emptyImageHeight, 400);
        emptyTitleTextSize = typedArray.getDimensionPixelSize(R.styleable.CetProgressFrameLayout_emptyTitleTextSize, ScreenUtils2.sizeToPx(getContext(), 13));
        emptyContentTextSize = typedArray.getDimensionPixelSize(R.styleable.CetProgressFrameLayout_emptyContentTextSize, ScreenUtils2.sizeToPx(getContext(), 11));
        // Text colors fall back to opaque grey (alpha ff) and backgrounds to 0, which keeps the
        // layout's own background.
        emptyTitleTextColor = typedArray.getColor(R.styleable.CetProgressFrameLayout_emptyTitleTextColor, 0xff999999);
        emptyContentTextColor = typedArray.getColor(R.styleable.CetProgressFrameLayout_emptyContentTextColor, 0xff999999);
        emptyBackgroundColor = typedArray.getColor(R.styleable.CetProgressFrameLayout_emptyBackgroundColor, 0);
        errorImageWidth = typedArray.getDimensionPixelSize(R.styleable.CetProgressFrameLayout_errorImageWidth, 400);
        errorImageHeight = typedArray.getDimensionPixelSize(R.styleable.CetProgressFrameLayout_errorImageHeight, 400);
        errorTitleTextSize = typedArray.getDimensionPixelSize(R.styleable.CetProgressFrameLayout_errorTitleTextSize, ScreenUtils2.sizeToPx(getContext(), 13));
        errorContentTextSize = typedArray.getDimensionPixelSize(R.styleable.CetProgressFrameLayout_errorContentTextSize, ScreenUtils2.sizeToPx(getContext(), 11));
        errorTitleTextColor = typedArray.getColor(R.styleable.CetProgressFrameLayout_errorTitleTextColor, 0xff999999);
        errorContentTextColor = typedArray.getColor(R.styleable.CetProgressFrameLayout_errorContentTextColor, 0xff999999);
        errorBackgroundColor = typedArray.getColor(R.styleable.CetProgressFrameLayout_errorBackgroundColor, 0);
        // The TypedArray must be recycled once read; every value has already been copied into a
        // field.
        typedArray.recycle();
        // Read after super has applied the XML background, so the hide helpers can put it back
        // after a panel color replaced it.
        defaultBackground = getBackground();
    }

    /**
     * Every FrameLayout addView overload ends in this one, including the calls made during XML
     * inflation, so content children are recorded as they are attached.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Panels get their tag before they are added, so this check keeps them out of
        // contentViews; a child with a null tag always counts as content.
        if (child.getTag() != null && (child.getTag().equals("CetProgressFrameLayout.TAG_LOADING") ||
                child.getTag().equals("CetProgressFrameLayout.TAG_EMPTY") ||
                child.getTag().equals("CetProgressFrameLayout.TAG_ERROR"))) {
        } else {
            contentViews.add(child);
        }
    }

    /**
     * An empty ignore list makes every content child visible again.
     */
    public void showContent2() {
        switchState(typeContent, 0, null, null, null, Collections.<Integer>emptyList());
    }

    /**
     * An empty ignore list hides every content child behind the loading panel.
     */
    public void showLoading2() {
        switchState(typeLoading, 0, null, null, null, Collections.<Integer>emptyList());
    }

    /**
     * Uses a fixed default title, the no-data drawable and no click listener.
     */
    public void showNoData() {
        showEmpty("暂无相关数据");
    }

    public void showEmpty(String title) {
        showEmpty(title, null);
    }

    public void showEmpty(String title, View.OnClickListener onClickListener) {
        showEmpty(title, "", onClickListener);
    }

    public void showEmpty(String title, String content, View.OnClickListener onClickListener) {
        showEmpty(title, content, onClickListener, Collections.<Integer>emptyList());
    }

    /**
     * ignoredViewIds lists view ids whose visibility is left untouched while the panel is shown.
     */
    public void showEmpty(String title, String content, View.OnClickListener onClickListener, List<Integer> ignoredViewIds) {
        showEmpty(R.drawable.tc_v3_0_status_nodata, title, content, onClickListener, ignoredViewIds);
    }

    public void showEmpty(int drawableRes, String title, String content, View.OnClickListener onClickListener, List<Integer> ignoredViewIds) {
        switchState(typeEmpty, drawableRes, title, content, onClickListener, ignoredViewIds);
    }

    /**
     * Same default title as showNetError(String), with no click listener.
     */
    public void showNetError2() {
        showNetError("网络连接失败");
    }

    public void showNetError(String title) {
        showNetError(title, null);
    }

    /**
     * A different default title from showNetError2, used when a tap handler is supplied.
     */
    public void showNetError(View.OnClickListener onClickListener) {
        showNetError("网络连接失败，点击重新加载", onClickListener);
    }

    public void showNetError(String title, View.OnClickListener onClickListener) {
        showNetError(title, "", onClickListener);
    }

    public void showNetError(String title, String content, View.OnClickListener onClickListener) {
        showNetError(title, content, onClickListener, Collections.<Integer>emptyList());
    }

    public void showNetError(String title, String content, View.OnClickListener onClickListener, List<Integer> ignoredViewIds) {
        showNetError(R.drawable.tc_v3_0_status_error, title, content, onClickListener, ignoredViewIds);
    }

    public void showNetError(int drawableRes, String title, String content, View.OnClickListener onClickListener, List<Integer> ignoredViewIds) {
        switchState(typeError, drawableRes, title, content, onClickListener, ignoredViewIds);
    }

    public String getState() {
        return currentState;
    }

    /**
     * Records the state first, then delegates to a setXState helper. For the empty and error
     * states, the icon, texts and click listener are applied after the helper because the helper
     * inflates the panel on first use; until then those view fields are null. The listener is set
     * on every call, so it replaces the earlier one, null included.
     */
    private void switchState(String state, int drawableRes, String title, String content, View.OnClickListener onClickListener, List<Integer> ignoredViewIds) {
        currentState = state;
        switch (state) {
            case typeContent:
                setContentState(ignoredViewIds);
                break;
            case typeLoading:
                setLoadingState(ignoredViewIds);
                break;
            case typeEmpty:
                setEmptyState(ignoredViewIds);
                emptyIcon.setImageResource(drawableRes);
                emptyTitle.setText(title);
                emptyContent.setText(content);
                emptyView.setOnClickListener(onClickListener);
                break;
            case typeError:
                setErrorState(ignoredViewIds);
                errorIcon.setImageResource(drawableRes);
                errorTitle.setText(title);
                errorContent.setText(content);
                errorView.setOnClickListener(onClickListener);
                break;
            default:
                break;
        }
    }

    /**
     * The first call inflates cet_loading_frame without a parent, takes out frame_layout_progress,
     * tags it and adds it here; later calls only make it visible again.
     */
    private void showLoadingView() {
        if (null == loadingView) {
            inflatedView = inflater.inflate(R.layout.cet_loading_frame, null);
            loadingView = (FrameLayout) inflatedView.findViewById(R.id.frame_layout_progress);
            // The tag must be set before addView so the addView override keeps the panel out of
            // contentViews.
            loadingView.setTag("CetProgressFrameLayout.TAG_LOADING");
            // A non-zero color paints this whole layout rather than the panel; hideLoadingView
            // restores defaultBackground.
            if (0 != loadingBackgroundColor) {
                setBackgroundColor(loadingBackgroundColor);
            }
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = RelativeLayout.CENTER_IN_PARENT;
            addView(loadingView, layoutParams);
        } else {
            loadingView.setVisibility(View.VISIBLE);
            if (0 != loadingBackgroundColor) {
                setBackgroundColor(loadingBackgroundColor);
            }
        }
    }

    /**
     * Same lazy pattern as the loading panel, but it also sizes the icon and applies the cached
     * text sizes and colors. These are applied only when the panel is inflated, so changing the
     * fields afterwards does not affect a panel that already exists.
     */
    private void showEmptyView() {
        if (null == emptyView) {
            inflatedView = inflater.inflate(R.layout.tc_progress_frame_layout_empty_view, null);
            emptyView = (FrameLayout) inflatedView.findViewById(R.id.frame_layout_empty);
            emptyView.setTag("CetProgressFrameLayout.TAG_EMPTY");
            emptyIcon = (ImageView) inflatedView.findViewById(R.id.image_icon);
            emptyTitle = (TextView) inflatedView.findViewById(R.id.text_title);
            emptyTitle.setGravity(Gravity.CENTER_HORIZONTAL);
            emptyContent = (TextView) inflatedView.findViewById(R.id.text_content);
            // Editing the LayoutParams in place takes effect only after requestLayout.
            emptyIcon.getLayoutParams().width = emptyImageWidth;
            emptyIcon.getLayoutParams().height = emptyImageHeight;
            emptyIcon.requestLayout();
            // COMPLEX_UNIT_PX because readAttributes already converted the sizes to pixels; the
            // default sp unit would scale them again, for example turning 39px into 117px on a
            // density-3 screen.
            emptyTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, emptyTitleTextSize);
            emptyContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, emptyContentTextSize);
            emptyTitle.setTextColor(emptyTitleTextColor);
            emptyContent.setTextColor(emptyContentTextColor);
            if (0 != emptyBackgroundColor) {
                setBackgroundColor(emptyBackgroundColor);
            }
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = RelativeLayout.CENTER_IN_PARENT;
            addView(emptyView, layoutParams);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            if (0 != emptyBackgroundColor) {
                setBackgroundColor(emptyBackgroundColor);
            }
        }
    }

    /**
     * Mirrors showEmptyView with the error layout and error attributes; the title's gravity is
     * left as the layout defines it.
     */
    private void showErrorView() {
        if (null == errorView) {
            inflatedView = inflater.inflate(R.layout.tc_progress_frame_layout_error_view, null);
            errorView = (FrameLayout) inflatedView.findViewById(R.id.frame_layout_error);
            errorView.setTag("CetProgressFrameLayout.TAG_ERROR");
            // The child ids are the same as in the empty layout, so the lookup goes through
            // inflatedView, which at this point holds the error layout.
            errorIcon = (ImageView) inflatedView.findViewById(R.id.image_icon);
            errorTitle = (TextView) inflatedView.findViewById(R.id.text_title);
            errorContent = (TextView) inflatedView.findViewById(R.id.text_content);
            errorIcon.getLayoutParams().width = errorImageWidth;
            errorIcon.getLayoutParams().height = errorImageHeight;
            errorIcon.requestLayout();
            errorTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, errorTitleTextSize);
            errorContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, errorContentTextSize);
            errorTitle.setTextColor(errorTitleTextColor);
            errorContent.setTextColor(errorContentTextColor);
            if (0 != errorBackgroundColor) {
                setBackgroundColor(errorBackgroundColor);
            }
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = RelativeLayout.CENTER_IN_PARENT;
            addView(errorView, layoutParams);
        } else {
            errorView.setVisibility(View.VISIBLE);
            if (0 != errorBackgroundColor) {
                setBackgroundColor(errorBackgroundColor);
            }
        }
    }

    /**
     * The hide helpers do nothing for panels that were never inflated, so this is valid before any
     * other state was shown.
     */
    private void setContentState(List<Integer> ignoredViewIds) {
        hideLoadingView();
        hideEmptyView();
        hideErrorView();
        setChildrenVisibility(true, ignoredViewIds);
    }

    /**
     * The other panels are hidden before this one is shown because a hide may restore
     * defaultBackground; in the reverse order that restore would overwrite the loading background
     * color.
     */
    private void setLoadingState(List<Integer> ignoredViewIds) {
        hideEmptyView();
        hideErrorView();
        showLoadingView();
        setChildrenVisibility(false, ignoredViewIds);
    }

    private void setEmptyState(List<Integer> ignoredViewIds) {
        hideLoadingView();
        hideErrorView();
        showEmptyView();
        setChildrenVisibility(false, ignoredViewIds);
    }

    private void setErrorState(List<Integer> ignoredViewIds) {
        hideLoadingView();
        hideEmptyView();
        showErrorView();
        setChildrenVisibility(false, ignoredViewIds);
    }

    /**
     * Hidden content uses GONE so it takes no space. For example, a list holding a header's id
     * leaves that header as it was, while every other content child is hidden.
     */
    private void setChildrenVisibility(boolean visibility, List<Integer> ignoredViewIds) {
        for (View view : contentViews) {
            if (!ignoredViewIds.contains(view.getId())) {
                view.setVisibility(visibility ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * The background is restored only when this panel's color is non-zero, which is the same
     * condition under which showing the panel changed it.
     */
    private void hideLoadingView() {
        if (null != loadingView) {
            loadingView.setVisibility(View.GONE);
            if (0 != loadingBackgroundColor) {
                setBackground(defaultBackground);
            }
        }
    }

    private void hideEmptyView() {
        if (null != emptyView) {
            emptyView.setVisibility(View.GONE);
            if (0 != emptyBackgroundColor) {
                setBackground(defaultBackground);
            }
        }
    }

    private void hideErrorView() {
        if (null != errorView) {
            errorView.setVisibility(View.GONE);
            if (0 != errorBackgroundColor) {
                setBackground(defaultBackground);
            }
        }
    }

    /**
     * Maps the loading callback to the empty panel: it uses the NULL_DATA message from a bound
     * StateLiveData if the map has that key, and otherwise the default of showNoData.
     */
    @Override
    public void showLoading() {
        if (stateMessages != null) {
            if (stateMessages.containsKey(StateType.NULL_DATA)) {
                showEmpty(stateMessages.get(StateType.NULL_DATA));
            } else {
                showNoData();
            }
        } else {
            showNoData();
        }
    }

    /**
     * Shows the error panel with the tap-to-reload title; a tap calls the retry listener if one is
     * set.
     */
    @Override
    public void showError(Exception e) {
        showNetError(view -> invokeErrorRetry(view));
    }

    private void invokeErrorRetry(View v) {
        if (retryListener != null) {
            retryListener.invoke();
        }
    }

    /**
     * Also shows the error panel, with the same title and tap behavior as showError.
     */
    @Override
    public void showEmpty() {
        showNetError(view -> invokeRetry(view));
    }

    private void invokeRetry(View v) {
        if (retryListener != null) {
            retryListener.invoke();
        }
    }

    @Override
    public void hideLoading() {
        // Shows the loading panel and hides all content children.
        showLoading2();
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void showContent() {
        showContent2();
    }

    /**
     * Read at tap time by the panel click handlers, so setting it after a panel is already shown
     * still takes effect.
     */
    private Function0<Unit> retryListener;

    public void setRetryListener(Function0<Unit> block) {
        this.retryListener = block;
    }

    /**
     * Set only by bind when the holder is a StateLiveData; a later bind with a plain StateHolder
     * keeps the earlier map.
     */
    private Map<StateType, String> stateMessages;

    /**
     * Takes the wrapper's message map first, then passes this view, the owner and the same holder
     * to bindToPoster.
     */
    public void bind(LifecycleOwner owner, StateHolder posterLiveData) {
        if (posterLiveData instanceof StateLiveData) {
            stateMessages = ((StateLiveData) posterLiveData).messages;
        }
        ViewExtensionsKt.bindToPoster(this, owner, posterLiveData);
    }

    /**
     * Wraps any StateHolder and forwards each of its four methods unchanged, adding only a
     * per-StateType message map; bind reads that private map directly, which works because this
     * class is nested.
     */
    public static class StateLiveData implements StateHolder {

        private StateHolder delegate;
        private Map<StateType, String> messages;

        public StateLiveData(StateHolder delegate, Map<StateType, String> messages) {
            this.delegate = delegate;
            this.messages = messages;
        }

        @Override
        public void setState(ViewState state) {
            delegate.setState(state);
        }

        @Override
        public void observe(LifecycleOwner owner, Observer<ViewState> posterObserver) {
            delegate.observe(owner, posterObserver);
        }

        @Override
        public ViewState getState() {
            return delegate.getState();
        }

        @Override
        public void bindLifecycle(LifecycleOwner owner) {
            delegate.bindLifecycle(owner);
        }
    }
}
