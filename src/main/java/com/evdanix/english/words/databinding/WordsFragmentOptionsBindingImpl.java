/*
 * Binds the options page layout. The view model's conversation LiveData drives the motion layout's
 * visibility and the title image, title and subtitle, the adapter fills the recycler view, and the
 * skip and description views pass clicks to the action handler. Setters and LiveData callbacks
 * record what changed as bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits and refreshes only the views whose bits are set. Clicks go through
 * PositionClickListener instances into onItemClick, which reads the handler at click time.
 */
package com.evdanix.english.words.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.evdanix.arch.binding.viewadapter.recyclerview.bindings.RecyclerViewBindingAdapters;
import com.evdanix.arch.binding.viewadapter.recyclerview.layout_manager.LayoutManagerFactory;
import com.evdanix.english.words.BR;
import com.evdanix.english.words.R;
import com.evdanix.english.words.listener.PositionClickListener;

public class WordsFragmentOptionsBindingImpl extends WordsFragmentOptionsBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The view with this id is found by id and stored at slot 8 of the mapped bindings; slots
        // 0 to 7 hold the views the layout binds.
        sViewsWithIds.put(R.id.sdv_ae_bg, 8);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback2;
    /**
     * mCallback1 is attached to tvSkip and mCallback2 to tvDesc; the number each is built with is
     * the callbackId that onItemClick later receives.
     */
    private final View.OnClickListener mCallback1;

    // state
    private long mDirtyFlags = -1L;
    public WordsFragmentOptionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Nine slots, 0 to 8, are mapped from the root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private WordsFragmentOptionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; field 0 is the conversation LiveData
        // registered in executeBindings.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[8]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.motionLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.sdvTitleImage.setTag(null);
        this.tvDesc.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvTitle.setTag(null);
        this.tvSkip.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new PositionClickListener(this, 2);
        mCallback1 = new PositionClickListener(this, 1);
        // Invalidating here makes the first executeBindings set everything, including the layout
        // manager and click listeners that only a full rebind applies.
        invalidateAll();
    }

    /**
     * Bit map: 0x1 LiveData content changed, 0x2 view model set, 0x4 handler set, 0x8 adapter set,
     * 0x10 full rebind. Assigning 0x10 replaces the initial -1L, and since 0x10 is in every mask
     * executeBindings tests, every binding still runs.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit waits for executeBindings to clear it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for a variable id this layout does not declare, so the caller can tell the
     * value was ignored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.evdanix.english.words.business.plan.viewmodel.PersonalityOptionsActionViewModel) variable);
        }
        else if (BR.handler == variableId) {
            setActionListener((com.evdanix.english.words.business.plan.OptionsActionFragment.ActionHandler) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((com.evdanix.english.words.adapter.OptionsAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.evdanix.english.words.business.plan.viewmodel.PersonalityOptionsActionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    /**
     * Bit 0x4 is in none of the masks executeBindings tests, so changing the handler rebinds no
     * view; onItemClick reads mActionHandler when a click arrives, so the new handler still takes
     * effect.
     */
    public void setActionListener(com.evdanix.english.words.business.plan.OptionsActionFragment.ActionHandler ActionListener) {
        this.mActionHandler = ActionListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    public void setAdapter(com.evdanix.english.words.adapter.OptionsAdapter Adapter) {
        this.mOptionsAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    /**
     * Local field 0 is the only observed field; any other id is reported as no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onStateChange((androidx.lifecycle.MutableLiveData<com.evdanix.english.words.business.plan.conversation.OptionConversation.OptionAction>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-value change (BR._all) marks bit 0x1; returning true tells the caller a rebind
     * is needed.
     */
    private boolean onStateChange(androidx.lifecycle.MutableLiveData<com.evdanix.english.words.business.plan.conversation.OptionConversation.OptionAction> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock so a setter running during binding sets
        // fresh bits and requests another pass instead of having its change wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String statePageStyleSubtitle = null;
        int stateValueRequiresNonNullVISIBLEGONE = 0;
        int statePageStyleIcon = 0;
        com.evdanix.english.words.adapter.OptionsAdapter optionsAdapter = this.mOptionsAdapter;
        androidx.lifecycle.MutableLiveData<com.evdanix.english.words.business.plan.conversation.OptionConversation.OptionAction> stateValue = null;
        com.evdanix.english.words.business.plan.OptionsActionFragment.ActionHandler actionHandler = this.mActionHandler;
        java.lang.String statePageStyleTitle = null;
        com.evdanix.english.words.business.plan.conversation.OptionConversation.OptionPageStyle statePageStyle = null;
        com.evdanix.english.words.business.plan.viewmodel.PersonalityOptionsActionViewModel viewModel = this.mViewModel;
        com.evdanix.english.words.business.plan.conversation.OptionConversation.OptionAction stateValueGetValue = null;
        boolean stateValueRequiresNonNull = false;

        // 0x13 covers LiveData change, view model set and full rebind. Example: setViewModel alone
        // leaves 0x2, and 0x2 & 0x13 is nonzero, so the LiveData is fetched again and
        // re-registered.
        if ((dirtyFlags & 0x13L) != 0) {


                if (viewModel != null) {
                    // read viewModel.conversationLiveData
                    stateValue = viewModel.getConversationLiveData();
                }
            // Registers the current LiveData as local field 0, replacing any earlier one, so its
            // updates arrive in onFieldChange; with no view model the value passed is null.
            updateLiveDataRegistration(0, stateValue);


            if (stateValue != null) {
                // read viewModel.conversationLiveData.getValue()
                stateValueGetValue = stateValue.getValue();
            }
            if (stateValueGetValue != null) {
                // read viewModel.conversationLiveData.getValue().getPageStyle()
                statePageStyle = stateValueGetValue.getPageStyle();
            }


            // A null current value leads below to GONE visibility, icon 0 and null title and
            // subtitle.
            stateValueRequiresNonNull = (stateValueGetValue == null);
            if((dirtyFlags & 0x13L) != 0) {
                if(stateValueRequiresNonNull) {
                        // Bits 0x40 and 0x20 only record the branch taken in this local copy;
                        // nothing later reads them.
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

            if (statePageStyle != null) {
                // read viewModel.conversationLiveData.getValue().getPageStyle().getIcon()
                statePageStyleIcon = statePageStyle.getIcon();
                // read viewModel.conversationLiveData.getValue().getPageStyle().getTitle()
                statePageStyleTitle = statePageStyle.getTitle();
                // read viewModel.conversationLiveData.getValue().getPageStyle().getSubtitle()
                statePageStyleSubtitle = statePageStyle.getSubtitle();
            }

                // read viewModel.conversationLiveData.getValue() == null ? View.GONE : View.VISIBLE
                stateValueRequiresNonNullVISIBLEGONE = ((stateValueRequiresNonNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // All four views follow the same current value, so they are updated together under one
            // mask.
            this.motionLayout.setVisibility(stateValueRequiresNonNullVISIBLEGONE);
            this.sdvTitleImage.setActualImageResource(statePageStyleIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitle, statePageStyleSubtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, statePageStyleTitle);
        }
        // 0x18 is adapter set or full rebind.
        if ((dirtyFlags & 0x18L) != 0) {

            RecyclerViewBindingAdapters.bindAdapter(this.recyclerView, optionsAdapter);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The layout manager and click listeners depend on no variable, so they are set only
            // on a full rebind (0x10).
            // A vertical list of the options, 15 px apart.
            this.recyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this.recyclerView.getContext()));
            RecyclerViewBindingAdapters.bindDividerLine(this.recyclerView, LayoutManagerFactory.divider(15, android.graphics.Color.TRANSPARENT));
            this.tvDesc.setOnClickListener(mCallback2);
            this.tvSkip.setOnClickListener(mCallback1);
        }
    }

    /**
     * Callback 1 comes from tvSkip and calls openAeIndex; 2 comes from tvDesc and calls
     * selectFirstItem. With no handler set a click does nothing, and any other id is ignored.
     */
    @Override
    public final void onItemClick(int callbackId, View item) {
        switch(callbackId) {
            case 1 : {

                com.evdanix.english.words.business.plan.OptionsActionFragment.ActionHandler actionHandler = this.mActionHandler;


                boolean javaLangObjectNull = (actionHandler != null);

                if (javaLangObjectNull) {

                    actionHandler.openAeIndex();
                }
                break;
            }
            case 2 : {

                com.evdanix.english.words.business.plan.OptionsActionFragment.ActionHandler actionHandler = this.mActionHandler;


                boolean javaLangObjectNull = (actionHandler != null);

                if (javaLangObjectNull) {

                    actionHandler.selectFirstItem();
                }
                break;
            }
        }
    }
}
