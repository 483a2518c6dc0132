package com.evdanix.cet.entity;

/**
 * EventBus event: the edit button of the shown exam card was tapped, so the card screen switches
 * to the edit form.
 */
public class ClickExamCardEdit {
}
