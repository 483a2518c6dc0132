/*
 * Lets the user enter a name and an exam ticket number and saves them through ExamCardPresenter.
 * Two text watchers trim each field, cap its length, toggle its clear icon and set a length flag
 * for it. Whenever both flags are true the save button is marked selected and a throttled click
 * subscription is attached; otherwise the button is deselected and its click listener removed. A
 * click checks both fields against character patterns, shows per-field errors and sends the
 * request only when both pass. On success showExamCard posts an ExamcardSaveSuccess event and
 * writes the submitted number to preferences, and the widget fields must be assigned before
 * initContent runs.
 */
package com.evdanix.cet.fragment.examcard;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.cet.ClickObserver;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.ExamcardSaveSuccess;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.fragment.examcard.presenter.ExamCardPresenter;
import com.evdanix.cet.fragment.examcard.view.ExamCardView;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.KeyboardUtils;
import com.evdanix.cet.util.PreferenceUtils;
import com.evdanix.cet.util.SkuConfigHelper;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class ExamCardSaveOrUpdateFragment extends BaseFragment implements ExamCardView {
    EditText nameEdit;
    EditText numberEdit;
    SimpleDraweeView nameErrorIcon;
    SimpleDraweeView edit_sdv_name_delete;
    SimpleDraweeView edit_sdv_number_delete;
    SimpleDraweeView numberErrorIcon;
    TextView nameErrorText;
    TextView numberErrorText;
    TextView saveButton;
    Pattern namePattern;
    Matcher nameMatcher;
    Pattern numberPattern;
    Matcher numberMatcher;
    /**
     * Name pattern: any number of ASCII letters or CJK ideographs, tested against the whole
     * trimmed name, so a digit, space or punctuation mark anywhere fails.
     */
    String pattern = "[a-zA-Z\\u4e00-\\u9fa5]*";
    /**
     * Number pattern: any characters except CJK ideographs and whitespace; for example "A1-2"
     * passes and "12 3" fails.
     */
    String patternNum = "[^\\u4e00-\\u9fa5\\s]*";
    private String nameText;
    private String numberText;
    private String submittedNumberText;
    private long examCardId;
    private String examCardName;
    private String examCardNumber;
    /**
     * The watchers set these flags. A name of at least 2 trimmed characters counts as valid, but a
     * number only counts at exactly maxNumberLength characters, and isFormValid needs both.
     */
    private boolean nameLengthValid = false;
    private boolean numberLengthValid = false;
    /**
     * maxNameLength and maxNumberLength must stay equal to the literals 9 and 15 in the
     * onTextChanged checks, so that the revert branch and the truncation branch use the same
     * limit.
     */
    private int maxNameLength = 9;
    private int maxNumberLength = 15;
    private int minNameLength = 2;
    private int numberLengthLimit = 15;//准考证号长度限制
    private String examTime;
    private ExamCardPresenter presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void initData() {
        // The exam time is read from online config first; only a null result falls back to the
        // stored "examtime" preference with its built-in default.
        examTime = OnlineConfigManager.getInstance().getConfigParams(getActivity(), "exam_start_time");
        if (examTime == null) {
            examTime = PreferenceUtils.getString(getActivity(), "examtime", "2018-06-16");
        }
        this.presenter = new ExamCardPresenter(this.getActivity(), true, this);
    }

    public EditText getNameEdit() {
        return nameEdit;
    }

    public EditText getNumberEdit() {
        return numberEdit;
    }

    public void initContent() {
        bindListeners();
        // With no arguments the id is 0 and name and number stay null, so neither field is
        // prefilled.
        if (getArguments() != null) {
            examCardId = getArguments().getLong("examcardId");
            examCardName = getArguments().getString("examcardname", "");
            examCardNumber = getArguments().getString("examcardnumber", "");
        } else {
            examCardId = 0L;
        }
        // setText fires the watchers installed by bindListeners above, so a prefilled name or
        // number goes through the same trimming, capping and validity flags as typed input;
        // binding therefore has to come first.
        if (!CommonUtils2.isNullOrEmpty(examCardName)) {
            nameEdit.setText(examCardName);
        }
        // The keyboard is shown after a 500 ms delay. The null check covers a view destroyed in
        // the meantime, since the generated subclass nulls nameEdit in onDestroyView.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (nameEdit != null) {
                    KeyboardUtils.showKeyboard(nameEdit);
                }
            }
        }, 500);
        if (!CommonUtils2.isNullOrEmpty(examCardNumber)) {
            numberEdit.setText(examCardNumber);
        }
    }

    private void bindListeners() {
        // Each field's clear icon is hidden when the field loses focus, and shown on gaining focus
        // only if the field already has text.
        nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (edit_sdv_name_delete != null)
                        edit_sdv_name_delete.setVisibility(View.INVISIBLE);
                } else {
                    if (edit_sdv_name_delete != null && nameEdit.getText().length() > 0)
                        edit_sdv_name_delete.setVisibility(View.VISIBLE);
                }
            }
        });
        numberEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (edit_sdv_number_delete != null)
                        edit_sdv_number_delete.setVisibility(View.INVISIBLE);
                } else {
                    if (edit_sdv_number_delete != null && numberEdit.getText().length() > 0)
                        edit_sdv_number_delete.setVisibility(View.VISIBLE);
                }
            }
        });

        nameEdit.addTextChangedListener(new TextWatcher() {

            // Example: with 9 characters entered, typing a tenth gives a trimmed length of 10
            // while nameText is 9 long, so the old 9 characters are restored and the new one is
            // dropped wherever it was typed. Pasting 12 characters into an empty field instead
            // stores the text and cuts it to its first 9. Either way a toast reports the limit.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String newName = null;
                if (s.toString().trim().length() > 9 && nameText != null && nameText.length() == 9) {
                    newName = nameText;
                    showToast("名称最大长度只能是9个字符");
                } else {
                    nameText = s.toString().trim();
                    if (nameText.length() > maxNameLength) {
                        newName = nameText.substring(0, maxNameLength);
                        showToast("名称最大长度只能是9个字符");
                    }
                }

                // setText re-enters this watcher, but the replacement is at most 9 characters, so
                // the nested call only stores it. The cursor is then moved to the end, because
                // setText resets the selection.
                if (newName != null) {
                    nameEdit.setText(newName);
                    Selection.setSelection(nameEdit.getText(), newName.length());
                    nameText = newName;
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // nameText has been set by onTextChanged before this runs. Any edit hides the name
            // error until the next save click.
            public void afterTextChanged(Editable s) {
                nameErrorIcon.setVisibility(View.INVISIBLE);
                nameErrorText.setVisibility(View.INVISIBLE);

                if (nameText.length() > 0) {
                    edit_sdv_name_delete.setVisibility(View.VISIBLE);
                } else {
                    edit_sdv_name_delete.setVisibility(View.GONE);
                }

                // Names of at least 2 trimmed characters count as long enough; 1 leaves the save
                // button inactive.
                if (nameText.length() >= 2) {
                    nameLengthValid = true;
                } else {
                    nameLengthValid = false;
                }
                // Each edit that leaves the form valid attaches a click subscription;
                // throttleFirst passes at most one click per 1000 ms window to onClicked.
                if (isFormValid()) {
                    saveButton.setSelected(true);
                    RxView.clicks(saveButton).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
                        @Override
                        public void onClicked() {
                            // The patterns are compiled on every click, and matches() tests the
                            // whole string, so one disallowed character fails that field and shows
                            // its error.
                            namePattern = Pattern.compile(pattern);
                            nameMatcher = namePattern.matcher(nameText);
                            numberPattern = Pattern.compile(patternNum);
                            numberMatcher = numberPattern.matcher(numberText);
                            if (!nameMatcher.matches()) {
                                nameErrorIcon.setVisibility(View.VISIBLE);
                                nameErrorText.setVisibility(View.VISIBLE);
                            } else {
                                nameErrorIcon.setVisibility(View.INVISIBLE);
                                nameErrorText.setVisibility(View.INVISIBLE);
                            }
                            if (!numberMatcher.matches()) {
                                numberErrorIcon.setVisibility(View.VISIBLE);
                                numberErrorText.setVisibility(View.VISIBLE);
                            } else {
                                numberErrorIcon.setVisibility(View.INVISIBLE);
                                numberErrorText.setVisibility(View.INVISIBLE);
                            }
                            // submittedNumberText is fixed before the request goes out, so later
                            // edits cannot change what the success handler stores. The user id is
                            // turned into a long through its string form.
                            if (nameMatcher.matches() && numberMatcher.matches()) {
                                submittedNumberText = numberText;
                                presenter.requestExamCard(examCardId, SkuManager.getInstance().getSkuCode(true), SkuConfigHelper.getSkuId(true), Long.parseLong("" + LoginUserInfoHelper.getInstance().getUserId()), nameText, numberText, examTime, ExamCardSaveOrUpdateFragment.this);
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }


                        @Override
                        public void onComplete() {

                        }
                    });


                } else {
                    // While the form is invalid the button is deselected and its click listener
                    // removed, so clicks do nothing until both flags are true again.
                    saveButton.setSelected(false);
                    saveButton.setOnClickListener(null);
                }


            }
        });
        edit_sdv_name_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Clearing the text runs the name watcher, which empties nameText, hides the icon
                // and marks the form invalid.
                nameEdit.getText().clear();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        edit_sdv_number_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                numberEdit.getText().clear();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        numberEdit.addTextChangedListener(new TextWatcher() {

            // Same capping as the name watcher with a limit of 15: a sixteenth character typed
            // into a full number is discarded, and longer pasted text is cut to its first 15.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String newNumber = null;
                if (s.toString().trim().length() > 15 && numberText != null && numberText.length() == 15) {
                    newNumber = numberText;
                    showToast("准考证号最大长度只能是15个字符");
                } else {
                    numberText = s.toString().trim();
                    if (numberText.length() > maxNumberLength) {
                        newNumber = numberText.substring(0, maxNumberLength);
                        showToast("准考证号最大长度只能是15个字符");
                    }
                }

                if (newNumber != null) {
                    numberEdit.setText(newNumber);
                    Selection.setSelection(numberEdit.getText(), newNumber.length());
                    numberText = newNumber;
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                numberErrorIcon.setVisibility(View.INVISIBLE);
                numberErrorText.setVisibility(View.INVISIBLE);

                // Unlike the name field, the number's clear icon is shown only while this field
                // has focus, so a change made while another view is focused keeps it hidden.
                if (numberText.length() > 0 && numberEdit.hasFocus()) {
                    edit_sdv_number_delete.setVisibility(View.VISIBLE);
                } else {
                    edit_sdv_number_delete.setVisibility(View.GONE);
                }
                // Example: 14 characters leave numberLengthValid false and the button inactive;
                // the 15th makes it true.
                if (numberText.length() == maxNumberLength) {
                    numberLengthValid = true;
                } else {
                    numberLengthValid = false;
                }

                // Same click handling as the name watcher, so whichever field completes the form,
                // a click sends the same request.
                if (isFormValid()) {
                    saveButton.setSelected(true);
                    RxView.clicks(saveButton).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
                        @Override
                        public void onClicked() {
                            namePattern = Pattern.compile(pattern);
                            nameMatcher = namePattern.matcher(nameText);
                            numberPattern = Pattern.compile(patternNum);
                            numberMatcher = numberPattern.matcher(numberText);
                            if (!nameMatcher.matches()) {
                                nameErrorIcon.setVisibility(View.VISIBLE);
                                nameErrorText.setVisibility(View.VISIBLE);
                            } else {
                                nameErrorIcon.setVisibility(View.INVISIBLE);
                                nameErrorText.setVisibility(View.INVISIBLE);
                            }
                            if (!numberMatcher.matches()) {
                                numberErrorIcon.setVisibility(View.VISIBLE);
                                numberErrorText.setVisibility(View.VISIBLE);
                            } else {
                                numberErrorIcon.setVisibility(View.INVISIBLE);
                                numberErrorText.setVisibility(View.INVISIBLE);
                            }
                            if (nameMatcher.matches() && numberMatcher.matches()) {
                                submittedNumberText = numberText;
                                presenter.requestExamCard(examCardId, SkuManager.getInstance().getSkuCode(true), SkuConfigHelper.getSkuId(true), Long.parseLong("" + LoginUserInfoHelper.getInstance().getUserId()), nameText, numberText, examTime, ExamCardSaveOrUpdateFragment.this);
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }


                        @Override
                        public void onComplete() {

                        }
                    });


                } else {
                    saveButton.setSelected(false);
                    saveButton.setOnClickListener(null);
                }


            }
        });

    }

    /**
     * Both flags start false, so the button stays inactive until each field has been edited or
     * prefilled into range.
     */
    private boolean isFormValid() {
        return numberLengthValid && nameLengthValid;
    }

    @Override
    public void showExamCard(BaseModle<String> data) {
        ExamcardSaveSuccess examcardSaveSuccess = new ExamcardSaveSuccess();
        // Uses the number that was sent with the save request.
        examcardSaveSuccess.setTicketNum(submittedNumberText);
        EventBus.getDefault().post(examcardSaveSuccess);
        PreferenceUtils.setBooleanCommit(context, "ishaveshowexamcarddialog", true);
        PreferenceUtils.setStringCommit(context, "examcardnum", submittedNumberText);
    }

    @Override
    public void onRequestStart() {

    }

    /**
     * A failed request changes nothing on screen; the form keeps its values and can be submitted
     * again.
     */
    @Override
    public void onRequestError(Throwable e, int statusCode) {

    }

    @Override
    public void onRequestEnd() {

    }

}
