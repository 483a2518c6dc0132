/*
 * Walks the evaluator's XML once with a pull parser, keeping a current Sentence that word elements
 * attach to and a flag so that only the first scored read_chapter or read_sentence sets the
 * totals. A failure keeps whatever sentences were already added but marks the result rejected, and
 * a document with no scored top element is rejected too. Scores are stored raw as floats;
 * KouYuXunFeiDiscernRes scales them to 100 later.
 */
package com.evdanix.cet.entity.kouyu;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * Reads the speech evaluator's XML result: the read_chapter / read_sentence element that carries
 * total_score and is_rejected, its sentence elements and their word elements. Silence and
 * filler entries (content "sil", "silv", "fil") are skipped. Unreadable input gives an empty,
 * rejected result.
 */
public class XmlResultParser {

    public KouYuXunFeiDiscernRes parse(String xml) {
        KouYuXunFeiDiscernRes result = new KouYuXunFeiDiscernRes();
        // Null input returns at once with no sentences and a total of 0.
        if (xml == null) {
            result.is_rejected = true;
            return result;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            boolean totalRead = false;
            KouYuXunFeiDiscernRes.Sentence sentence = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    // The total_score check lets an unscored read_chapter wrapper pass, so a
                    // scored read_sentence inside it can supply the totals; once totalRead is set,
                    // later ones are ignored. For example total_score="3.6" stores 3.6, which
                    // getTotal_score_100 turns into 72.
                    if (!totalRead && ("read_chapter".equals(name) || "read_sentence".equals(name))
                            && parser.getAttributeValue(null, "total_score") != null) {
                        result.total_score = score(parser);
                        // Only the exact string "true" rejects; a missing attribute or any other
                        // spelling leaves is_rejected false.
                        result.is_rejected = "true".equals(parser.getAttributeValue(null, "is_rejected"));
                        totalRead = true;
                    } else if ("sentence".equals(name)) {
                        sentence = new KouYuXunFeiDiscernRes.Sentence();
                        sentence.content = parser.getAttributeValue(null, "content");
                        sentence.total_score = score(parser);
                        result.sentences.add(sentence);
                    } else if ("word".equals(name) && sentence != null) {
                        String content = parser.getAttributeValue(null, "content");
                        if (content != null && !"sil".equals(content) && !"silv".equals(content) && !"fil".equals(content)) {
                            KouYuXunFeiDiscernRes.Word word = new KouYuXunFeiDiscernRes.Word();
                            word.content = content;
                            word.total_score = score(parser);
                            sentence.words.add(word);
                        }
                    }
                } else if (event == XmlPullParser.END_TAG && "sentence".equals(parser.getName())) {
                    // Clearing the current sentence here keeps words after the closing sentence
                    // tag from joining it.
                    sentence = null;
                }
                event = parser.next();
            }
            if (!totalRead) {
                result.is_rejected = true;
            }
        } catch (Exception e) {
            // Sentences added before the error stay in the result.
            result.is_rejected = true;
        }
        return result;
    }

    /**
     * A missing or non-numeric total_score gives 0, so one bad attribute does not stop the parse.
     */
    private static float score(XmlPullParser parser) {
        String value = parser.getAttributeValue(null, "total_score");
        try {
            return value == null ? 0f : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
