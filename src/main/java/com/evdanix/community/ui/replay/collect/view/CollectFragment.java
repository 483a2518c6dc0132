/*
 * Lists collected items for the uid and user type taken from the fragment arguments, in a
 * pull-to-refresh list that requests pages through CollectPresenter with size 10. The presenter is
 * given this fragment as its CollectView, so results arrive in showCollects, showException or
 * showError. Each non-empty page is appended to collectList, which is re-sorted by collect time
 * and rebuilt into displayList with type-1 copies inserted. The adapter shows displayList, and
 * clicks index into it.
 */
package com.evdanix.community.ui.replay.collect.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.community.R;
import com.evdanix.community.entity.CollectBean;
import com.evdanix.community.ui.replay.adapter.MyCollectionAdapter;
import com.evdanix.community.ui.replay.collect.presenter.CollectPresenter;
import com.evdanix.community.utils.AppConfig;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.community.utils.CommunityNavigator;
import com.evdanix.community.utils.StatusCallback;
import com.evdanix.community.utils.StatusChecker;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CollectFragment extends DFragment implements CollectView {
  private SmartRefreshLayout refreshLayout;
  /**
   * Holds every item fetched since the last reset, across pages; showCollects appends to it and
   * re-sorts it, and onResume and refresh empty it.
   */
  private List<CollectBean> collectList = new ArrayList<>();
  //收藏列表
  private List<CollectBean> displayList;

  private MyCollectionAdapter adapter;
  private long uid  = 0;
  private int  userType = 0;
  /**
   * Starts at 1, and only a non-empty showCollects increments it, so an empty page leaves the next
   * load-more asking for that same page again.
   */
  private int  page = 1; //获取每一页
  private RecyclerView      recyclerView;
  private ProgressFrameLayout progressLayout;

  private List<String> keywords;
  private CollectPresenter presenter;

  public CollectFragment() {
    displayList = new ArrayList<>();
  }

  @Override
  public int getCreateViewLayoutId() {
    return R.layout.community_fragment_collect;
  }

  @Override
  public void initDataBeforeView() {
    presenter = new CollectPresenter(this);
    uid = getArguments().getLong("uid", 0);
    userType = getArguments().getInt("ut", 0);
    keywords = Arrays.asList(AppConfig.getKeywords().split(","));
  }

  @Override
  public void findView(View view, Bundle savedInstanceState) {
    refreshLayout = (SmartRefreshLayout) FBIF(R.id.srl);
    recyclerView = (RecyclerView) FBIF(R.id.rv_mycollect);
    progressLayout = (ProgressFrameLayout) FBIF(R.id.progressFrameLayout);
  }

  @Override
  public void initDataAfterView() {
    // The adapter is created here and used by initListener and every result callback, so those
    // need this step to have run first.
    adapter = new MyCollectionAdapter(getContext(), userType);
    recyclerView.setLayoutManager(new LinearLayoutManager(
        AppContextHolder.getContext(), LinearLayoutManager.VERTICAL, false
    ));
    recyclerView.setAdapter(adapter);
    keywords = Arrays.asList(AppConfig.getKeywords().split(","));
  }

  @Override
  public void initView(View view, Bundle savedInstanceState) {
    refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        collectList.clear();
        // The indicator is told to close after 2000 ms whether or not the request has returned by
        // then.
        CollectFragment.this.refreshLayout.finishRefresh(2000);
        presenter.loadCollects(page, 10, uid, userType);
      }
    });
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more sends the current page value, which showCollects has already advanced past the
        // last page it received.
        CollectFragment.this.refreshLayout.finishLoadMore(2000);
        presenter.loadCollects(page, 10, uid, userType);
      }
    });
  }

  @Override
  public void initListener() {
    adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
      @Override
      public void onItemClick(View v, final int position) {
        if (!NetworkUtils.isNetworkAvailable()) {
          ToastHelper.showToast(getString(R.string.community_nonetstr));
          return;
        }
        final CollectBean bean = displayList.get(position);
        // Type-1 entries are the copies inserted by showCollects, and clicking them does nothing;
        // deleted posts only show a toast.
        if (displayList.get(position).getType() == 1)
          return;
        if (displayList.get(position).getDelType() == 1) {
          ToastHelper.showToast("帖子已删除");
          return;
        }

        // Only user type 0 goes through the status checks; every other type opens the detail
        // straight away.
        if (userType == 0) {
          //进入帖子要判断状态
          StatusChecker.Builder builder = new StatusChecker.Builder();
          builder.addClassCheck(Long.parseLong(bean.getClassId()))
              .addBbsStatus(bean.getBbsStatus())
              .addCommunityLock(bean.getCloseDate(), bean.getBbsId().toString())
              .addClassBlock(String.valueOf(bean.getClassId()))
              .addTopicCheck(bean.getId(), uid, userType).build()
              .check(new StatusCallback(new StatusCallback.ResultHandler() {
                @Override
                public void handle(int runnable) {
                  // A result of 0 means the checks passed and the detail opens; any other value
                  // calls autoRefresh, which runs the refresh listener and reloads from page 1.
                  if (runnable == 0) {
                    CommunityNavigator.getInstance().openPostDetail(AppContextHolder.getContext(), displayList.get(position).getId(), bean.getBbsId().toString());
                  } else {
                    refreshLayout.autoRefresh(); //强制刷新界面
                  }
                }
              }));
        } else {
          CommunityNavigator.getInstance()
              .openPostDetail(
                  AppContextHolder.getContext(),
                  displayList.get(position).getId(),
                  bean.getBbsId().toString()
              );
        }
      }
    });
  }

  @Override
  public void onClick(View v) {
    // The click only reports enter and exit to the instrumentation agent; no other action follows.
    NBSActionInstrumentation.onClickEventEnter(v, this);
    NBSActionInstrumentation.onClickEventExit();
  }

  @Override
  public void showCollects(List<CollectBean> collectBeans) {
    // A null or empty page shows the empty view only when page is 1; on later pages nothing
    // changes and page is not advanced.
    if (collectBeans == null || collectBeans.size() <= 0) {
      if (page == 1) {
        progressLayout.showEmpty("暂无收藏内容");
      }
      return;
    } else {
      collectList.addAll(collectBeans);
      // displayList starts empty on each call, so the whole of collectList is rebuilt, not just
      // the new page.
      displayList = new ArrayList<>();
      Collections.sort(collectList, new Comparator<CollectBean>() {
        @Override
        public int compare(CollectBean o1, CollectBean o2) {
          return compareCollectTime(o1, o2);
        }

        // Orders by collect time, newest first: with o1 at 100 and o2 at 200 it returns 1, so o2
        // sorts ahead of o1.
        private int compareCollectTime(CollectBean o1, CollectBean o2) {
          long t1 = o1.getCollectTime();
          long t2 = o2.getCollectTime();
          if (t2 > t1)
            return 1;
          else if (t2 == t1)
            return 0;
          return -1;
        }
      });
    }
    progressLayout.showContent();
    // insert a type-1 copy before each item that has no equal entry yet
    for (CollectBean list : collectList) {
      boolean exits = false;
      for (CollectBean disPindex : displayList) {
        if (list.equals(disPindex))
          exits = true;
      }
      if (!exits) {
        CollectBean nobody = new CollectBean(list);
        nobody.setType(1);
        displayList.add(nobody);
      }
      // The originals in collectList are reused on every rebuild, so each one is set back to type
      // 0 and its clicks are not ignored.
      list.setType(0);
      displayList.add(list);
    }
    page++;
    adapter.setData(displayList);
  }

  @Override
  public void showException(BaseModel t) {
    // The retry button requests the current page again with the same uid and user type.
    progressLayout.showError(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        presenter.loadCollects(page, 10, uid, userType);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void showError(Throwable e) {
    progressLayout.showError(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        presenter.loadCollects(page, 10, uid, userType);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    // Every resume restarts from page 1. collectList is cleared and handed to the adapter, so the
    // old rows disappear until the new first page arrives.
    page = 1;
    collectList.clear();
    adapter.setData(collectList);
    presenter.loadCollects(page, 10, uid, userType);
  }
}
