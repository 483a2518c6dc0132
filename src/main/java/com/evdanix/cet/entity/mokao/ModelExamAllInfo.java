/*
 * Holds the mock-exam page configuration, whose Configs groups four lists: mkpc and mkvideo share
 * the ModelExamPcInfo type, mkpaper holds ModelExamPageinfo and mkgood ModelExamGoodInfo.
 */
package com.evdanix.cet.entity.mokao;

import java.util.List;

/**
 * The mock-exam page: its configured parts (live, paper, video and goods).
 */
public class ModelExamAllInfo {
    private Configs configs;

    public Configs getConfigs() {
        return configs;
    }

    public void setConfigs(Configs configs) {
        this.configs = configs;
    }

    /**
     * Configs has getters only, and each list stays null when unfilled, so callers check before
     * iterating.
     */
    public static class Configs {
        private List<ModelExamPcInfo> mkpc;
        private List<ModelExamPageinfo> mkpaper;
        private List<ModelExamPcInfo> mkvideo;
        private List<ModelExamGoodInfo> mkgood;

        public List<ModelExamPcInfo> getMkpc() {
            return mkpc;
        }

        public List<ModelExamPageinfo> getMkpaper() {
            return mkpaper;
        }

        public List<ModelExamPcInfo> getMkvideo() {
            return mkvideo;
        }

        public List<ModelExamGoodInfo> getMkgood() {
            return mkgood;
        }
    }
}
