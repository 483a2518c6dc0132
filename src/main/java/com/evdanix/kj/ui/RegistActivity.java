/*
 * Registration screen that collects an email, a username and a password. onCreate first calls
 * initViews, which inflates the layout, sets the bar title, hides the right bar item, caches the
 * input fields with their surrounding layouts, and wires the two back controls. It then calls
 * bindListeners, which attaches focus listeners to each field and click listeners to the register
 * button and the login link. Every listener and RegistHandler is constructed with this activity,
 * and they read its package-private fields.
 */
package com.evdanix.kj.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.kj.R;

public class RegistActivity extends Activity {

	private TextView titleView;
	private TextView rightView;
	/**
	 * Package-private, so the listener and handler classes in this package can read the fields and
	 * their layouts.
	 */
	EditText emailEdit;
	LinearLayout emailLayout;
	EditText usernameEdit;
	LinearLayout usernameLayout;
	EditText passwordEdit;
	LinearLayout passwordLayout;
	private Button registButton;
	private TextView loginNowText;
	Context context;
	Handler handler = new RegistHandler(this);

	/**
	 * Must run before anything else that looks up views, because findViewById only finds views
	 * after setContentView.
	 */
	private void initViews() {
		setContentView(R.layout.kjb_activity_regist);
		titleView = (TextView) findViewById(R.id.bar_title);
		titleView.setText(getResources().getString(R.string.regist));
		rightView = (TextView) findViewById(R.id.bar_right);
		rightView.setVisibility(View.GONE);

		emailEdit = (EditText) findViewById(R.id.email);
		emailLayout = (LinearLayout) findViewById(R.id.email_ll);
		usernameEdit = (EditText) findViewById(R.id.username);
		usernameLayout = (LinearLayout) findViewById(R.id.username_ll);
		passwordEdit = (EditText) findViewById(R.id.passwd);
		passwordLayout = (LinearLayout) findViewById(R.id.passwd_ll);
		registButton = (Button) findViewById(R.id.regist_bt);
		loginNowText = (TextView) findViewById(R.id.loginnow_text);

		ImageView backView = (ImageView) findViewById(R.id.bar_back);
		backView.setOnClickListener(new BackClickListener(this));
		TextView backText = (TextView) findViewById(R.id.back_title);
		backText.setOnClickListener(new TitleClickListener(this));
	}

	/**
	 * Depends on initViews having assigned the edit fields and buttons. Called in the other order,
	 * these calls would hit null references.
	 */
	private void bindListeners() {
		usernameEdit.setOnFocusChangeListener(new UsernameFocusListener(this));
		emailEdit.setOnFocusChangeListener(new EmailFocusListener(this));
		passwordEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
		registButton.setOnClickListener(new RegistClickListener(this));
		loginNowText.setOnClickListener(new LoginNowClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		// Assigned before the listeners are attached, so context is already set when any of them
		// fires.
		this.context = this;
		bindListeners();
	}
}
