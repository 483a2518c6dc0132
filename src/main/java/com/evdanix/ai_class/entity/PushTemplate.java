package com.evdanix.ai_class.entity;

/**
 * A WeChat subscription template message, sent as JSON.
 */
public class PushTemplate {
}
