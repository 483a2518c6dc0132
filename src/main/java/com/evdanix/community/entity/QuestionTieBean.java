package com.evdanix.community.entity;

import java.io.Serializable;

/**
 * A student's question as the teacher's question list shows it.
 */
public class QuestionTieBean implements Serializable {
}
