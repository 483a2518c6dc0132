package com.evdanix.cet.entity;

/**
 * EventBus event posted after a login that the exam-card dialog asked for.
 */
public class LoginSuccessFromexamcardDialog {
}
