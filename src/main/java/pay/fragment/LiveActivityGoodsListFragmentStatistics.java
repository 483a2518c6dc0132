/*
 * Fragment that reports viewing of the goods list to ViewingTimeTracker, but only while
 * LivingActivity hosts it. A tracking start is sent on attach, when setUserVisibleHint makes it
 * visible after attach, and when it is un-hidden. The tracking end is sent only on detach. The
 * other callbacks just log visibility or call the instrumentation session hooks, which run before
 * the superclass call in onCreate, onStart and onPause.
 */
package pay.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.util.Log;

import com.evdanix.v2tongji.ViewingTimeTracker;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 直播间内的商品列表布局
 */
@NBSInstrumented
public class LiveActivityGoodsListFragmentStatistics extends Fragment {

    /**
     * Set on the first setUserVisibleHint call; from then on isInTheEyes uses the user-visible
     * hint instead of the hidden flag.
     */
    private boolean userVisibleHintSet = false;
    /**
     * True between onAttach and onDetach; setUserVisibleHint calls that arrive while this is false
     * start no tracking.
     */
    private boolean attached = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisibleHintSet = true;
        super.setUserVisibleHint(isVisibleToUser);
        if (attached) {
            Log.d("ActivityViewingHours", "LiveActivityGoodsListFragmentStatistics setUserVisibleHint isVisibleToUser = " + isVisibleToUser);
            if (isInLivingActivity()){//在直播间中
                if (isVisibleToUser){
                    Log.d("ActivityViewingHours", "LiveActivityGoodsListFragmentStatistics 显示在用户眼前了");
                    new ViewingTimeTracker().startLivingActivityGoodsListFragment(this);
                }else {
                    Log.d("ActivityViewingHours", "LiveActivityGoodsListFragmentStatistics 消失在用户眼前了");
                }
            }
        }
    }

    //当fragment被加载到activity的时候被回调
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attached = true;
        Log.d("ActivityViewingHours", "LiveActivityGoodsListFragmentStatistics onAttach");
        if (isInLivingActivity()) {
            new ViewingTimeTracker().startLivingActivityGoodsListFragment(this);
        }
    }

    //当fragment的状态发生变化时回调
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {//当fragment隐藏时
            Log.d("ActivityViewingHours", "LiveActivityGoodsListFragmentStatistics 消失在用户眼前了");
        } else {
            Log.d("ActivityViewingHours", "LiveActivityGoodsListFragmentStatistics 显示在用户眼前了");
            if (isInLivingActivity()){//在直播间中
                new ViewingTimeTracker().startLivingActivityGoodsListFragment(this);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("ActivityViewingHours", "onResume LiveActivityGoodsListFragmentStatistics isInTheEyes = " + isInTheEyes());
        if (isInTheEyes()){
            Log.d("ActivityViewingHours", "onResume LiveActivityGoodsListFragmentStatistics 是可见的");
        }
    }

    @Override
    public void onPause() {
        // The session stop hook runs before the superclass onPause and is passed whether the
        // fragment is currently visible.
        NBSFragmentSession.getInstance().fragmentSessionStopped(getClass().getName(),isVisible());
        super.onPause();
        Log.d("ActivityViewingHours", "onPause LiveActivityGoodsListFragmentStatistics isInTheEyes = " + isInTheEyes());
        if (isInTheEyes()){
            Log.d("ActivityViewingHours", "onPause LiveActivityGoodsListFragmentStatistics 是可见的");
        }
    }

    //当fragment和activity分离的时候被回调
    @Override
    public void onDetach() {
        attached = false;
        super.onDetach();
        Log.d("ActivityViewingHours", "LiveActivityGoodsListFragmentStatistics onDetach");
        if (isInLivingActivity()){//在直播间中
            new ViewingTimeTracker().endLivingActivityGoodsListFragment(this);
        }
    }

    /**
     * Example: with no setUserVisibleHint call yet and the fragment not hidden, this returns true.
     * After setUserVisibleHint(false), it returns false even if the fragment is not hidden.
     */
    private boolean isInTheEyes(){
        return userVisibleHintSet?getUserVisibleHint():!isHidden();
    }

    /**
     * Returns false when the fragment has no activity. Otherwise the host's name, as
     * getLocalClassName reports it, must equal the full LivingActivity class name exactly.
     */
    private boolean isInLivingActivity() {
        boolean isInLivingActivity = false;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            String parentActivityClassName = activity.getLocalClassName();
            Log.d("ActivityViewingHours", "LiveActivityGoodsListFragmentStatistics parentActivityClassName = " + parentActivityClassName);
            if (parentActivityClassName.equals("duia.living.sdk.living.play.view.LivingActivity")) {
                isInLivingActivity = true;
            }
        }
        return isInLivingActivity;
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName());
        super.onStart();
    }
}
