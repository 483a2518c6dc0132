/*
 * Shows every sentence of a chapter in a list and plays their audio in order, highlighting and
 * scrolling to the sentence being played. The sentence list comes in through the arguments bundle.
 * onActivityCreated builds the adapter and resolves a local audio path for each sentence. It then
 * either creates the player at once or first downloads each missing file in turn through
 * loadCurrentAudio. Player callbacks move the adapter's selected row and scroll the list, and
 * store the index in pendingPosition when no adapter exists yet. A translation toggle behind a VIP
 * check rebuilds or refreshes the adapter, and word lookups open a dialog owned by the host
 * activity.
 */
package com.evdanix.cet.listening.revieworiginal.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.badoo.mobile.util.WeakHandler;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.cet.R;
import com.evdanix.cet.SuccessCallback;
import com.evdanix.cet.entity.listening.ListeningSencenceInfo;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.fragment.forum.domain.AudioDownloader;
import com.evdanix.cet.listening.ListeningPlayer2;
import com.evdanix.cet.listening.view.ListeningSentenceView;
import com.evdanix.cet.listening.view.SentenceActionListener;
import com.evdanix.cet.listening.view.SentenceViewHost;
import com.evdanix.cet.listening.view.word_dialog.view.SelectWordDialogView;
import com.evdanix.cet.listening.view.word_dialog.view.SelectWordListener;
import com.evdanix.cet.loadding.LoadingLayout;
import com.evdanix.cet.stat.VipBuyEntranceStat;
import com.evdanix.cet.vip.api.VipHelper;
import com.evdanix.cet.vip.view.DredgeVipDialogFragment;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.library.duia_utils.NetworkUtils2;
import com.evdanix.library.duia_utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import okhttp3.Call;

/**
 * 复习-查看全文
 */

public class ReviewChapterAllOriginalFragment extends BaseFragment implements ReviewOriginalCallback, SentenceActionListener {
  public static final String TAG = ReviewChapterAllOriginalFragment.class.getName();

  /**
   * A null list is replaced by an empty one, so the size-based loops and the adapter later get
   * zero entries instead of null.
   */
  public static ReviewChapterAllOriginalFragment newInstance(ArrayList<ListeningSencenceInfo> listeningSencenceInfoArgumentsKey) {
    if (listeningSencenceInfoArgumentsKey == null) {
      listeningSencenceInfoArgumentsKey = new ArrayList<>();
    }
    ReviewChapterAllOriginalFragment fragment = new ReviewChapterAllOriginalFragment();
    Bundle bundle = new Bundle();
    // This key must match exactly the key onCreateView reads back.
    bundle.putSerializable("listeningSencenceInfoArgumensKey", listeningSencenceInfoArgumentsKey);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Download calls started by loadCurrentAudio; onDestroyView cancels each one that is not already
   * cancelled.
   */
  List<Call> pendingCalls = new ArrayList<>();
  LoadingLayout loadingLayout;
  TextView translateTextView;
  RecyclerView recyclerView;

  /**
   * Index of a sentence that started playing while no adapter existed. setupAdapter passes it as
   * the first highlighted row, scrolls to it and resets it to -1, which means none.
   */
  int pendingPosition = -1;
  /**
   * True while the chain of missing-audio downloads runs; reloadAudio checks it so it does not
   * start a second chain before a player exists.
   */
  boolean loadingAudio = false;
  /**
   * Download callbacks post their view work here. onDestroyView removes all pending messages so
   * none of them runs after the view is gone.
   */
  WeakHandler taskQueue = new WeakHandler();
  ReviewChapterAllOriginalRecyclerViewAdapter adapter;
  /**
   * Set when playback was held back because canPlay was false; onPlayStop uses it up and starts
   * the player then.
   */
  boolean pendingResume = false;
  /**
   * One local file path per sentence, in the same order as sentenceInfos, so index i is both
   * sentence i and player index i. An empty entry marks a file that still has to be downloaded.
   */
  String[] audioPaths;
  ArrayList<ListeningSencenceInfo> sentenceInfos;
  ListeningPlayer2 audioPlayer;

  /**
   * The adapter hands this callback to each sentence view. A lookup shows the activity's word
   * dialog and clears the list's word highlight, once right away and again when the dialog closes.
   * Nothing happens if the activity does not implement SelectWordDialogView.
   */
  SentenceViewHost.QueryWordCallBack queryWordCallback = new SentenceViewHost.QueryWordCallBack() {
    @Override
    public void queryWord(String word) {
      FragmentActivity activity = getActivity();
      if (activity instanceof SelectWordDialogView) {
        ((SelectWordDialogView) activity).show(word, new SelectWordListener.DismissListener() {
          @Override
          public void onDismiss() {
            onWordDialogClosed();
          }
        });
        onBackKey();
      }
    }

    private void onWordDialogClosed() {
      onBackKey();
    }
  };
  /**
   * Reads the sentence list back from the arguments and finds the views; the adapter is built
   * later, in onActivityCreated. The scroll listener finishes long jumps started by
   * smoothScrollToItem: once the list settles, it calls that method again with the stored target,
   * which is now on screen, so the target row gets aligned to the top.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
        "com.evdanix.cet.listening.revieworiginal.view.ReviewChapterAllOriginalFragment", container);
    sentenceInfos = (ArrayList<ListeningSencenceInfo>)getArguments().getSerializable("listeningSencenceInfoArgumensKey");
    View view = inflater.inflate(R.layout.cet_fragment_review_chapter_all_original, container, false);
    loadingLayout = (LoadingLayout) view.findViewById(R.id.review_all_chapter_loading_view);
    translateTextView = (TextView) view.findViewById(R.id.review_chapter_all_original_translate_text_tv);
    recyclerView = (RecyclerView) view.findViewById(R.id.cet_listening_chapter_all_original_rcv);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView view, int newState) {
        super.onScrollStateChanged(view, newState);
        // 滚动停止后再次定位到目标项
        if (scrollPending && newState == RecyclerView.SCROLL_STATE_IDLE) {
          scrollPending = false;
          smoothScrollToItem(view, scrollTargetPosition);
        }
      }
    });
    NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
        "com.evdanix.cet.listening.revieworiginal.view.ReviewChapterAllOriginalFragment");
    return view;
  }

  @Override
  public void initData() {

  }

  /**
   * Called when playback reaches the last sentence; does nothing if the activity offers no word
   * dialog.
   */
  public void hideWordDialog() {
    FragmentActivity activity = getActivity();
    if (activity instanceof SelectWordDialogView) {
      ((SelectWordDialogView) activity).close();
    }
  }

  /**
   * Playback is allowed only while the parent fragment reports itself visible to the user; a
   * fragment with no parent can always play.
   */
  @Override
  public boolean canPlay() {
    Fragment parentFragment = getParentFragment();
    if (parentFragment != null) {
      return parentFragment.getUserVisibleHint();
    } else {
      return true;
    }
  }


  /**
   * Records that playback is owed, so the next onPlayStop can start it. initAudioPlayer also calls
   * this directly when canPlay is false.
   */
  @Override
  public void onPlayStart() {
    pendingResume = true;
  }

  /**
   * Clears the flag before binding, so a repeated stop does not bind the player twice.
   */
  @Override
  public void onPlayStop() {
    if (pendingResume) {
      pendingResume = false;
      bindPlayerCallbacks(audioPlayer, audioPaths);
    }
  }

  /**
   * Order matters: audioPaths must exist before initAudioPlayer, because getCurrentVoice scans it
   * for missing files. The adapter starts with translations hidden.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    setupAdapter(false);
    initTranslateButton();
    audioPaths = buildAudioPaths(sentenceInfos);
    initAudioPlayer();
  }

  /**
   * When every sentence already has a local path, getCurrentVoice returns null and the player is
   * created at once. Otherwise a loading message is shown and the files are downloaded one after
   * another; the player is created only after the last one succeeds. A failed download leaves
   * audioPlayer null and loadingAudio false, so reloadAudio can call this method again.
   */
  private void initAudioPlayer() {
    if (TextUtils.isEmpty(getCurrentVoice())) {
      audioPlayer = new ListeningPlayer2(getAppContext());
      if (canPlay()) {
        bindPlayerCallbacks(audioPlayer, audioPaths);
      } else {
        onPlayStart();
      }
    } else {
      loadingLayout.showLoadingMessage(getString(R.string.cet_audio_downloading));
      AudioDownloader downloader = new AudioDownloader();
      loadCurrentAudio(downloader, new SuccessCallback() {
        @Override
        public void onSuccess(Object result) {
          // The download chain can finish after the fragment has left its activity; in that case
          // no player is created.
          if (getActivity() == null || getAppContext() == null) {
            return;
          }
          audioPlayer = new ListeningPlayer2(getAppContext());
          if (canPlay()) {
            bindPlayerCallbacks(audioPlayer, audioPaths);
          } else {
            onPlayStart();
          }
        }
      });
      // Cleared again by the final success or by any failure in loadCurrentAudio.
      loadingAudio = true;
    }
  }

  /**
   * Without a network connection, only a toast is shown. Otherwise the button is disabled until
   * the VIP check answers, so repeated taps cannot start checks that overlap.
   */
  private void initTranslateButton() {
    translateTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (!NetworkUtils2.isNetworkAvailable(getContext())) {
          ToastUtils.showToast(getContext(), R.string.net_error_tip);
        } else {
          v.setEnabled(false);
          v.setClickable(false);
          VipHelper.Companion.checkVip(new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean aBoolean) {
              // The answer can come after the fragment has left its activity; nothing is shown then.
              if (v == null || getActivity() == null) {
                return null;
              }
              // A false isVip here only shows a retry toast. Otherwise the callback's argument
              // decides between the purchase dialog and the translation toggle.
              if (!VipHelper.Companion.isVip()) {
                ToastUtils.showToast(getAppContext(), R.string.cet_load_failure_please_retry);
              } else {
                if (!aBoolean) {
                  // 非VIP 用户，弹出升级购买 VIP 的页面。
                  new VipBuyEntranceStat().recordVipBuyEntrance(getAppContext(), "_6");
                  // No dialog is shown while paused is set, but the entrance is still recorded.
                  if (!paused) {
                    DredgeVipDialogFragment vipDialogFragment = new DredgeVipDialogFragment();
                    vipDialogFragment.show(getChildFragmentManager(), DredgeVipDialogFragment.class.getName());
                  }
                } else if (adapter == null) {
                  // VIP 用户，adapter 尚未创建时直接以显示中英对照的状态创建
                  getTranslateTextView().setTextColor(getResources().getColor(R.color.cet_color25));
                  // Builds the adapter with translations shown; the button colour set just above
                  // matches that state.
                  setupAdapter(true);
                } else {
                  // 切换中英对照
                  boolean translationVisible = !adapter.isTranslationVisible();
                  adapter.setTranslationVisible(translationVisible);
                  adapter.notifyDataSetChanged();
                  if (translationVisible) {
                    // 显示中英对照
                    getTranslateTextView().setTextColor(getResources().getColor(R.color.cet_color25));
                  } else {
                    // 隐藏中英对照
                    getTranslateTextView().setTextColor(getResources().getColor(R.color.cet_color38));
                  }
                }
              }
              // Turns the button back on once the answer has been handled.
              v.setEnabled(true);
              v.setClickable(true);
              return null;
            }
          });
        }
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  /**
   * 初始化 RecyclerView Adapter。
   * @param translationVisible - 是否显示中英对照，默认值
   */
  private void setupAdapter(boolean translationVisible) {
    // Passing pendingPosition makes a sentence that began playing before this adapter existed show
    // as selected on first bind. Resetting it afterwards stops a later rebuild from scrolling
    // there again.
    adapter = new ReviewChapterAllOriginalRecyclerViewAdapter(sentenceInfos, translationVisible, queryWordCallback, pendingPosition);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getAppContext());
    recyclerView.setLayoutManager(linearLayoutManager);
    adapter.bindToRecyclerView(recyclerView);
    // 滚动到播放中的句子
    if (pendingPosition > -1) {
      recyclerView.smoothScrollToPosition(pendingPosition);
      pendingPosition = -1;
    }
  }

  /**
   * 获取本章节所有句子的音频地址，没有请求
   */
  private String[] buildAudioPaths(ArrayList<ListeningSencenceInfo> listeningSencenceInfos) {
    String[] audioPaths = new String[listeningSencenceInfos.size()];
    AudioDownloader downloader = new AudioDownloader();
    for (int i = 0; i < listeningSencenceInfos.size(); i++) {
      ListeningSencenceInfo sencenceInfo = listeningSencenceInfos.get(i);
      String voice = sencenceInfo.getVoice();
      String file = downloader.getLocalAudioPath(getAppContext(), "listening_audio", voice);
      audioPaths[i] = file;
    }
    return audioPaths;
  }

  /**
   * 设置音频句子监听回调
   */
  private void bindPlayerCallbacks(ListeningPlayer2 player, String[] audioPaths) {
    // Hands the whole path array to the player together with a listener for each started index,
    // for the end of the list and for errors.
    player.play(new ListeningPlayer2.IndexedPlayListener() {
      @Override
      public void onStartIndex(int index) {
        // With no adapter yet, the index is only remembered, and setupAdapter applies it later.
        if (adapter != null) {
          adapter.setSelectedPosition(index);
          adapter.notifyDataSetChanged();
          smoothScrollToItem(getRecyclerView(), index);
          // Example: with 12 sentences, index 11 is the last one, and the word dialog is closed
          // when it starts.
          boolean isLast = (index == adapter.getItemCount() - 1);
          if (isLast) {
            // 播放到最后一句时关闭单词弹窗
            hideWordDialog();
          }
        } else {
          pendingPosition = index;
        }
      }

      @Override
      public void onFinished() {
        RecyclerView recyclerView = getRecyclerView();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
          return;
        }
        int lastIndex = adapter.getItemCount() - 1;
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(lastIndex);
        if (viewHolder instanceof BaseViewHolder) {
          BaseViewHolder holder = (BaseViewHolder) viewHolder;
          View view = holder.itemView;
          ListeningSentenceView onelineSentenceView = view.findViewById(R.id.item_original_listening_sentence_view);
          onelineSentenceView.setShowTextColor();
        }
        if (adapter instanceof ReviewChapterAllOriginalRecyclerViewAdapter) {
          ((ReviewChapterAllOriginalRecyclerViewAdapter)adapter).setSelectedPosition(-1);
        }
      }

      @Override
      public void onError() {

      }
    }, audioPaths);
  }

  /**
   * Releases the player on every pause; the field still keeps its reference.
   */
  @Override
  public void onPause() {
    NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
    super.onPause();
    if (audioPlayer != null) {
      audioPlayer.release();
    }
  }

  /**
   * Tears down what belongs to the view: it clears keep-screen-on, drops posted download callbacks
   * that would touch the loading layout, cancels download calls still running and closes the word
   * dialog.
   */
  @Override
  public void onDestroyView() {
    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    taskQueue.removeCallbacksAndMessages(null);
    for (Call call : pendingCalls) {
      if (call != null && !call.isCanceled()) {
        call.cancel();
      }
    }
    FragmentActivity activity = getActivity();
    if (activity instanceof SelectWordDialogView) {
      ((SelectWordDialogView) activity).close();
    }
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (audioPlayer != null) {
      audioPlayer.release();
    }
  }


  /**
   * The player, the downloader, the layout manager and the toasts in callbacks all use this
   * application-wide context instead of the fragment's own.
   */
  public Context getAppContext() {
    return ApplicationHelper.Companion.getMAppContext();
  }

  public TextView getTranslateTextView() {
    return translateTextView;
  }

  public RecyclerView getRecyclerView() {
    return recyclerView;
  }


  /**
   * Restarts playback from the first sentence. With no player yet, it retries initAudioPlayer
   * unless downloads are still running. With a player, it releases it if playing, clears the
   * highlight, scrolls to row 0 and binds the listener again.
   */
  public void reloadAudio() {
    if (audioPlayer == null) {
      if (loadingAudio) {
        return;
      }
      initAudioPlayer();
    } else {
      if (audioPlayer.isPlaying()) {
        audioPlayer.release();
      }
      if (adapter != null) {
        adapter.setSelectedPosition(-1);
        adapter.notifyDataSetChanged();
        smoothScrollToItem(getRecyclerView(), 0);
      }
      bindPlayerCallbacks(audioPlayer, audioPaths);
    }
  }

  /**
   * Clears the list's word highlight; it does nothing before the view or an adapter exists. The
   * word callback also calls it when the dialog opens and when it closes.
   */
  @Override
  public void onBackKey() {
    RecyclerView recyclerView =getRecyclerView();
    if (recyclerView == null) {
      return;
    }
    RecyclerView.Adapter adapter = recyclerView.getAdapter();
    if (adapter == null) {
      return;
    }
    if (adapter instanceof ReviewChapterAllOriginalRecyclerViewAdapter) {
      ((ReviewChapterAllOriginalRecyclerViewAdapter)adapter).clearQueryWordHighlight();
    }
  }

  /**
   * Returns the voice of the first sentence whose path is empty, or null when none is missing. The
   * callers read null as the signal that every file is local.
   */
  private String getCurrentVoice() {
    int currentIndex = findMissingAudioIndex();
    if (currentIndex < 0) {
      return null;
    }

    return sentenceInfos.get(currentIndex).getVoice();
  }

  /**
   * A linear scan; for paths {a, "", c, ""} it returns 1, and it returns -1 once every slot is
   * filled.
   */
  private int findMissingAudioIndex() {
    for (int i = 0; i < audioPaths.length; i++) {
      if (TextUtils.isEmpty(audioPaths[i])) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Downloads the first missing file. Each success stores the path in that slot and calls this
   * method again for the next missing one, so files arrive one at a time in list order. When none
   * remain, it clears loadingAudio and posts the loading removal and successCallback to taskQueue.
   * A failure stops the chain, clears the flag and removes the loading view without calling
   * successCallback.
   */
  private void loadCurrentAudio(final AudioDownloader downloader, final SuccessCallback successCallback) {
    final String voice = getCurrentVoice();
    Call call = downloader.download(getAppContext(), "listening_audio", voice, new AudioDownloader.AudioLoadCallback() {
      @Override
      public void onLoaded(String audioPath) {
        // The slot is looked up again rather than captured; it is the same slot because only one
        // download of the chain runs at a time.
        int currentIndex = findMissingAudioIndex();
        audioPaths[currentIndex] = audioPath;
        String nextVoice = getCurrentVoice();
        if (TextUtils.isEmpty(nextVoice)) {
          loadingAudio = false;
          taskQueue.post(new Runnable() {
            @Override
            public void run() {
              loadingLayout.removeLoadingView();
              successCallback.onSuccess(null);
            }
          });
        } else {
          // 递归
          loadCurrentAudio(downloader, successCallback);
        }
      }

      @Override
      public void onFailed(String message) {
        loadingAudio = false;
        downloader.handleLoadFailure(getAppContext(), message);
        taskQueue.post(new Runnable() {
          @Override
          public void run() {
            loadingLayout.removeLoadingView();
          }
        });
      }
    });

    // Every request of the chain is kept so that onDestroyView can cancel it.
    pendingCalls.add(call);
  }

  /**
   * Brings position to the top of the list, in up to two steps. A row above the visible range is
   * scrolled to directly. A visible row is scrolled until its top meets the list's top. A row
   * below the visible range is first scrolled into view, and the idle listener then calls this
   * method again to align it. Example: with visible rows 3 to 8 and target 5, movePosition is 2,
   * and the list scrolls by the top of child 2.
   */
  private void smoothScrollToItem(RecyclerView recyclerView, int position) {
    int firstVisibleItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
    int lastVisibleItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));

    if (position < firstVisibleItemPosition) {
      // 第一种可能:跳转位置在第一个可见项之前
      recyclerView.smoothScrollToPosition(position);
    } else if (position <= lastVisibleItemPosition) {
      // 第二种可能:跳转位置在可见范围之内
      int movePosition = position - firstVisibleItemPosition;
      if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
        int top = recyclerView.getChildAt(movePosition).getTop();
        recyclerView.smoothScrollBy(0, top);
      }
    } else {
      // 第三种可能:跳转位置在最后可见项之后
      recyclerView.smoothScrollToPosition(position);
      scrollTargetPosition = position;
      scrollPending = true;
    }
  }

  // 标记，RecyclerView 滚动停止后需再次定位到目标项
  private boolean scrollPending;
  // 记录目标项位置
  private int scrollTargetPosition;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    NBSTraceEngine.startTracingInFragment(getClass().getName());
    super.onCreate(savedInstanceState);
    NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
  }

  @Override
  public void onResume() {
    NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
        "com.evdanix.cet.listening.revieworiginal.view.ReviewChapterAllOriginalFragment");
    super.onResume();
    NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
        "com.evdanix.cet.listening.revieworiginal.view.ReviewChapterAllOriginalFragment");
  }

  @Override
  public void onStart() {
    NBSFragmentSession.getInstance()
        .fragmentSessionStarted(getClass().getName(),
            "com.evdanix.cet.listening.revieworiginal.view.ReviewChapterAllOriginalFragment");
    super.onStart();
    NBSFragmentSession.fragmentStartEnd(getClass().getName(),
        "com.evdanix.cet.listening.revieworiginal.view.ReviewChapterAllOriginalFragment");
  }
}
