package com.evdanix.cet.entity;

/** EventBus event that LoginSuccessReceive posts once a login has been handled. */
public class CommandLoginsuccess {
}
