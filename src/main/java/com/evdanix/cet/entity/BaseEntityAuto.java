package com.evdanix.cet.entity;

import com.lidroid.xutils.db.annotation.Id;

/**
 * Base of the local database rows whose primary key the database assigns (auto increment).
 */
public abstract class BaseEntityAuto {

    @Id(column = "id")
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
