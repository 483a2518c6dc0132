package com.evdanix.community.entity;

import java.io.Serializable;

/**
 * An answer of the class forum as the teacher's answer list shows it.
 */
public class AllAnswerBean implements Serializable {
}
