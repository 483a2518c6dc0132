package com.evdanix.community.entity;

import java.io.Serializable;

/**
 * A manager (teacher or assistant) of a class forum.
 */
public class ClassBbsManagersBean implements Serializable {
}
