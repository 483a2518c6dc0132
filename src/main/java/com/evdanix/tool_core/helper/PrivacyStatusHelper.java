package com.evdanix.tool_core.helper;

/** PrivacyStateHelper under the name the consent dialog writes through; one stored state. */
public class PrivacyStatusHelper extends PrivacyStateHelper {
}
