package com.evdanix.cet.entity.listening;

import android.text.TextUtils;

import java.util.List;

/**
 * A word looked up in the iciba (JinShan) dictionary: phonetics, pronunciations and meanings.
 */
public class JinShanSelectWordBean {
    private String word_name;
    private List<SymbolsBean> symbols;

    public String getWord_name() {
        return word_name;
    }

    public List<SymbolsBean> getSymbols() {
        return symbols;
    }

    /**
     * The first pronunciation URL of the first symbols entry (American, then British, then
     * synthesized), or null when there is none.
     */
    public String getValidPronounceUrl() {
        if (symbols == null || symbols.isEmpty() || symbols.get(0) == null) {
            return null;
        }
        SymbolsBean symbol = symbols.get(0);
        for (String url : new String[]{symbol.ph_am_mp3, symbol.ph_en_mp3, symbol.ph_tts_mp3}) {
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        return null;
    }

    public static class SymbolsBean {
        private String ph_en;
        private String ph_am;
        private String ph_en_mp3;
        private String ph_am_mp3;
        private String ph_tts_mp3;
        private List<PartsBean> parts;

        public String getPh_en() {
            return ph_en;
        }

        public String getPh_am() {
            return ph_am;
        }

        public List<PartsBean> getParts() {
            return parts;
        }

        public static class PartsBean {
            private String part;
            private List<String> means;

            public String getPart() {
                return part;
            }

            public List<String> getMeans() {
                return means;
            }
        }
    }
}
