package com.evdanix.ai_class.entity;

/**
 * The student's check-in state (activity/getSignInState).
 */
public class DakaInfoEntity {
}
