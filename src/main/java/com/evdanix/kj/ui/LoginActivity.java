/*
 * Shows the login form. initViews sets the layout, keeps the email and password fields with their
 * wrapping layouts, and attaches click listeners to the login button and to the title bar's right
 * text, back icon and title. initListeners then turns the right text into a visible "注册" entry and
 * adds focus listeners to both fields. Each listener, and the LoginHandler in `handler`, receives
 * this activity.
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

/**
 * <p>登陆页面</p>
 */
public class LoginActivity extends Activity {


    private TextView registerButton;
    private TextView titleText;

    EditText emailInput;
    EditText passwordInput;
    LinearLayout emailLayout;
    LinearLayout passwordLayout;
    Context context;

    private void initViews() {
        setContentView(R.layout.kjb_activity_login);
        this.titleText = ((TextView) findViewById(R.id.bar_title));
        this.titleText.setText(getResources().getString(R.string.login));
        // bar_right acts as the register entry: its click listener is set later in this method,
        // while its text and visibility are set in initListeners.
        this.registerButton = ((TextView) findViewById(R.id.bar_right));
        this.emailInput = ((EditText) findViewById(R.id.email));
        this.emailLayout = ((LinearLayout) findViewById(R.id.email_ll));
        this.passwordInput = ((EditText) findViewById(R.id.passwd));
        this.passwordLayout = ((LinearLayout) findViewById(R.id.passwd_ll));
        ((Button) findViewById(R.id.login_bt))
                .setOnClickListener(new LoginClickListener(this));
        ((TextView) findViewById(R.id.bar_right))
                .setOnClickListener(new RegisterClickListener(this));
        ((ImageView) findViewById(R.id.bar_back))
                .setOnClickListener(new LoginBackClickListener(this));
        ((TextView) findViewById(R.id.back_title))
                .setOnClickListener(new LoginTitleClickListener(this));
    }

    /**
     * Created with the instance, so it exists before any listener that receives this activity can
     * run.
     */
    Handler handler = new LoginHandler(this);

    /**
     * init ui event listener
     */
    private void initListeners() {
        this.registerButton.setText("注册");
        this.registerButton.setVisibility(View.VISIBLE);
        emailInput.setOnFocusChangeListener(new EmailFocusChangeListener(this));
        passwordInput.setOnFocusChangeListener(new PasswordFocusChangeListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must come before initListeners, which uses registerButton, emailInput and
        // passwordInput; context is only set in between, so nothing in initViews may read it.
        initViews();
        context = this;
        initListeners();
    }

    @Override
    protected void onDestroy() {
        // Adds no cleanup beyond the superclass call.
        super.onDestroy();
    }
}
