package com.evdanix.cet.entity.listening;

import java.util.List;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class ListeningExercise {
    private List<TitlesBean> titles;
    private long id;
    private long useTime;

    public List<TitlesBean> getTitles() {
        return titles;
    }

    public void setTitles(List<TitlesBean> titles) {
        this.titles = titles;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public static class TitlesBean {
    }
}
