package com.evdanix.cet.entity.admissionticket;

/**
 * The user's admission ticket for the exam (the reply is only stored; no field is read).
 */
public class AdimissionTickteEntity {
}
