/*
 * Serializable holder for the internal-test build list as the server sends it. getCurInternalInfo
 * is the only member that picks an entry, so callers must check its result for null before reading
 * the id, notice text or download address.
 */
package com.evdanix.onlineconfig.bean;

import java.io.Serializable;
import java.util.List;

/** The internal-test builds on offer; the current one is the first in the list. */
public class OnlineInternalBean implements Serializable {
    private List<InternalInfoBean> internalInfos;

    public List<InternalInfoBean> getInternalInfos() {
        return internalInfos;
    }

    public void setInternalInfos(List<InternalInfoBean> internalInfos) {
        this.internalInfos = internalInfos;
    }

    /**
     * A missing list and an empty list both give null instead of throwing; with three builds,
     * index 0 is returned.
     */
    public InternalInfoBean getCurInternalInfo() {
        return internalInfos == null || internalInfos.isEmpty() ? null : internalInfos.get(0);
    }

    public static class InternalInfoBean implements Serializable {
        private Integer id;
        /** Notice text; "@" marks a line break. */
        private String content;
        private String downloadUrl;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }
    }
}
