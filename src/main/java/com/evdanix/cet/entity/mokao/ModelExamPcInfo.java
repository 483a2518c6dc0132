/*
 * Holds one mock-exam page response: a list of ModelExamPcResultInfo entries plus three strings.
 * The fields are plain, with getters and setters that store values without checks or copies.
 */
package com.evdanix.cet.entity.mokao;

import java.util.List;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class ModelExamPcInfo {
    /**
     * Stays null until it is set. The list is returned as the same object that was stored, so a
     * caller's changes to it show here.
     */
    private List<ModelExamPcResultInfo> result;
    private String vedioName;
    private String showTitle;
    private String confValue;

    public List<ModelExamPcResultInfo> getResult() {
        return result;
    }

    public void setResult(List<ModelExamPcResultInfo> result) {
        this.result = result;
    }

    public String getVedioName() {
        return vedioName;
    }

    public void setVedioName(String vedioName) {
        this.vedioName = vedioName;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public String getConfValue() {
        return confValue;
    }

    public void setConfValue(String confValue) {
        this.confValue = confValue;
    }
}
