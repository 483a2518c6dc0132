/*
 * An underline that carries replacement suggestions; UnderlineBackgroundSpan draws this subtype in
 * the suggestion colour.
 */
package com.evdanix.cet.activity.hw_essay_correct.correction;

// 带建议的下划线
public class SuggestionUnderlineInfo extends UnderlineInfo {
    public String[] suggestions;
}
