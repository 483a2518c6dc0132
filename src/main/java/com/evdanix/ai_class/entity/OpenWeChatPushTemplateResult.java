package com.evdanix.ai_class.entity;

/**
 * The answer of the WeChat template subscription.
 */
public class OpenWeChatPushTemplateResult {
}
