/*
 * A greenDAO entity pairing a book's name with a file path on the device, one row per book; the
 * boxed Long id may be left null on a new row so the database assigns it.
 */
package com.evdanix.ai_class.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A class textbook kept on the device.
 */
@Entity
public class TextBookEntity {
    @Id
    private Long id;
    private String name;
    private String filePath;

    public TextBookEntity() {
    }

    public TextBookEntity(Long id, String name, String filePath) {
        this.id = id;
        this.name = name;
        this.filePath = filePath;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
