package com.evdanix.ai_class.entity;

/**
 * The student's token to receive a sale-fission gift (salefission/getUserReceiveToken).
 */
public class UserReceiveTokenEntity {
}
