package com.evdanix.cet.entity;

import java.io.Serializable;

/**
 * Another user who signed in today, listed with the sign-in result (no field is read).
 */
public class SigninOtherPeopleInfo implements Serializable {
}
