/*
 * An empty class with no members, fields or behavior.
 */
package com.evdanix.cet.activity.login.schoolInfo.view;

public class SchoolViewStub {
}
