/*
 * Describes one red-dot marker: an id, a type, a status, and lists of related child and parent
 * ids. The constructor is private, so instances come only from newInstance, which sets the id, the
 * type and any parent ids passed as varargs. addChild appends a child id once, ignoring repeats.
 * Both lists start as empty, growable ArrayLists.
 */
package com.evdanix.cet.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RedDotPosition {

    private int id;
    private int status;
    private int type;
    private List<Integer> childPosition = new ArrayList<>();
    private List<Integer> parentPosition = new ArrayList<>();

    /**
     * Private so every instance goes through newInstance.
     */
    private RedDotPosition() {
    }

    /**
     * @param id 标识ID
     * @param type 标识类型
     * @param parentIds 父节点标识
     * @return  关联标识类
     */
    public static RedDotPosition newInstance(final int id, final int type, Integer...parentIds){
        RedDotPosition position = new RedDotPosition();
        position.setId(id);
        position.setType(type);
        // With no parent ids, the empty ArrayList from the field initializer stays in place.
        // Arrays.asList returns a fixed-size list, so after parents are passed, adding to
        // getParentPosition() throws UnsupportedOperationException.
        if (parentIds != null && parentIds.length > 0){
            position.setParentPosition(Arrays.asList(parentIds));
        }
        return position;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<Integer> getChildPosition() {
        return childPosition;
    }

    /**
     * Replaces the list that addChild works on. Passing null makes a later addChild throw
     * NullPointerException, and passing a fixed-size list makes it throw on the first new id.
     */
    public void setChildPosition(List<Integer> childPosition) {
        this.childPosition = childPosition;
    }

    public List<Integer> getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(List<Integer> parentPosition) {
        this.parentPosition = parentPosition;
    }

    public void addChild(int position){
        // contains compares boxed Integers by value, so calling addChild(3) twice stores 3 once.
        // Each call scans the list linearly.
        if (!childPosition.contains(position)) childPosition.add(position);

    }
}
