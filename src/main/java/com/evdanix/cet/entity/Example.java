/*
 * Maps one example sentence to the example table through xUtils annotations, with English text, a
 * translation, and the id of a linked word. It also serializes through Java serialization.
 */
package com.evdanix.cet.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * <关于>
 * <p>
 * <p>
 * <例句实体>
 */
@Table(name = "example")
public class Example implements Serializable{
    /**
     * Holds the same string as the id column name so queries can refer to the key without
     * repeating the literal.
     */
    public static final String COLUMN_ID = "id";
    @Column(column = "id")
    @Id
    private int id;//词汇id,正整数,主键
    @Column(column = "english")
    private String english;//英文例句
    @Column(column = "context")
    private String context;//词汇翻译
    /**
     * interrelate_id points at a related word's id; nothing here checks that it exists.
     */
    @Column(column = "interrelate_id")
    private int interrelate_id;//每个词能联系的词ID

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public int getInterrelate_id() {
        return interrelate_id;
    }

    public void setInterrelate_id(int interrelate_id) {
        this.interrelate_id = interrelate_id;
    }

    /**
     * Assigns all four columns directly, including the key.
     */
    public Example(int id, String english, String context,  int interrelate_id) {
        this.id = id;
        this.english = english;
        this.context = context;
        this.interrelate_id = interrelate_id;
    }

    /**
     * The no-argument constructor lets the database layer instantiate the class before filling
     * columns.
     */
    public Example() {
    }

    /**
     * Prints all four fields, quoting the text ones.
     */
    @Override
    public String toString() {
        return "Example{" +
                "id=" + id +
                ", english='" + english + '\'' +
                ", context='" + context + '\'' +
                ", interrelate_id=" + interrelate_id +
                '}';
    }
}
