package com.evdanix.frame;

/** UserInfoFacade under the name some modules import. */
public class UserHelper extends UserInfoFacade {
}
