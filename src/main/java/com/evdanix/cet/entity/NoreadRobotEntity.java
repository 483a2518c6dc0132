package com.evdanix.cet.entity;

/** EventBus event that RobotUnReadReceiver posts when the customer-service robot has unread messages. */
public class NoreadRobotEntity {
}
