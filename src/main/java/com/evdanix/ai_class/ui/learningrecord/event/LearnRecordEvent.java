package com.evdanix.ai_class.ui.learningrecord.event;

/**
 * A tapped learning record (sticky): the record bean and its kind, 0 course lesson, 1 uploaded
 * video, 2 question bank paper, 3 class-forum topic.
 */
public class LearnRecordEvent {
    private final Object bean;
    private final int type;

    public LearnRecordEvent(Object bean, int type) {
        this.bean = bean;
        this.type = type;
    }

    public Object getBean() {
        return bean;
    }

    public int getType() {
        return type;
    }
}
