package com.evdanix.community.entity;

import java.io.Serializable;

/**
 * The ad of a class forum.
 */
public class ADBean implements Serializable {
}
