/*
 * Lists new messages for the current user. onCreate sets the layout and the title-bar listeners,
 * sends a request through MessageFetcher with the app type and user id from PostConfig, and then
 * builds the list, its adapter and the avatar image settings. The reply goes to NewMessageHandler
 * through `handler`. `messages` starts as an empty list, and each onResume sends the request
 * again, so a first start sends it twice.
 */
package com.evdanix.kj.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdanix.kj.R;
import com.evdanix.kj.entity.MessageCall;
import com.evdanix.kj.fm.api.MessageFetcher;
import com.evdanix.kj.fm.api.PostConfig;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.ArrayList;
import java.util.List;

public class NewMessageActivity extends Activity {
    Context context;
    NewMessageAdapter adapter;
    BitmapUtils bitmapUtils;
    BitmapDisplayConfig displayConfig;
    private ListView listView;
    List<MessageCall> messages = new ArrayList<MessageCall>();
    int pageIndex = 0;
    ProgressBar progressBar;

    private void initList() {
        this.bitmapUtils = new BitmapUtils(this.context);
        this.displayConfig = new BitmapDisplayConfig();
        // Avatars decode as RGB_565, two bytes per pixel instead of four for ARGB_8888, and are
        // capped at screen size; the user drawable is shown both while loading and when loading
        // fails.
        this.displayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
        this.displayConfig.setBitmapMaxSize(BitmapCommonUtils
                .getScreenSize(this.context));
        this.displayConfig.setLoadingDrawable(getResources().getDrawable(
                R.drawable.user));
        this.displayConfig.setLoadFailedDrawable(getResources().getDrawable(
                R.drawable.user));
        this.progressBar = ((ProgressBar) findViewById(R.id.progressBar2));
        // The bar shows until the handler's result arrives.
        this.progressBar.setVisibility(View.VISIBLE);
        this.listView = ((ListView) findViewById(R.id.new_msg_lv));
        this.adapter = new NewMessageAdapter(this);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new NewMessageItemClickListener(this));
    }

    private void loadMessages() {
        new MessageFetcher().requestNewMessages(PostConfig.getVersionInfo().getApp_type(), PostConfig.getUserId(), this.handler);
    }

    /**
     * Built with the instance, so it exists before onCreate sends the first request.
     */
    Handler handler = new NewMessageHandler(this);

    private void initViews() {
        // The title text is fixed to "新消息", and each of the four bar and footer listeners receives
        // this activity.
        setContentView(R.layout.kjb_activity_new_message);
        ((LinearLayout) findViewById(R.id.news_foot))
                .setOnClickListener(new NewMessageFootClickListener(this));
        ((ImageView) findViewById(R.id.bar_back))
                .setOnClickListener(new NewMessageBackClickListener(this));
        ((TextView) findViewById(R.id.back_title))
                .setOnClickListener(new NewMessageTitleClickListener(this));
        ((TextView) findViewById(R.id.bar_right))
                .setOnClickListener(new NewMessageRightClickListener(this));
        ((TextView) findViewById(R.id.bar_title)).setText("新消息");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        this.context = this;
        // The request goes out before initList creates the progress bar and adapter, which works
        // only while the reply is handled after onCreate returns, as a message posted to a
        // main-thread Handler would be.
        loadMessages();
        initList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadMessages();
    }
}
