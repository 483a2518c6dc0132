/*
 * Tests EccErrorMapper.buildErrorMap, which turns a rating response's per-sentence error lists
 * into UnderlineInfo marks keyed by the essay text. A replacement is placed by finding the
 * sentence in the essay and adding the error's position to where it starts. An insertion writes a
 * placeholder into the text, which moves later marks along by its length. A response without error
 * info gives null.
 */
package com.evdanix.cet.activity.hw_essay_correct.correction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.evdanix.cet.entity.ecc.RateEssayResponseDataResultV2;
import com.evdanix.cet.entity.ecc.RateEssayResponseDataResultV2ErrorInfo;
import com.evdanix.cet.entity.ecc.RateEssayResponseDataResultV2ErrorList;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

/**
 * Essay correction: the server's errors are placed as underlines on the essay text the user sees.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EccErrorMapperTest {

    @Before
    public void setUp() {
        // The Robolectric application is set as ApplicationHelper's static context before each
        // test, for any code that reads it.
        ApplicationHelper.mAppContext = RuntimeEnvironment.getApplication();
    }

    /**
     * Builds one error with a fixed GRAMMAR category and an HTML explanation; op, position, text
     * and replaceText vary from test to test.
     */
    private static RateEssayResponseDataResultV2ErrorList error(String op, int position, String text, String replaceText) {
        RateEssayResponseDataResultV2ErrorList error = new RateEssayResponseDataResultV2ErrorList();
        error.setOp(op);
        error.setPosition(position);
        error.setText(text);
        error.setReplaceText(replaceText);
        error.setError("GRAMMAR");
        error.setExplanation("<b>explanation</b>");
        return error;
    }

    /**
     * Wraps the errors in a single ErrorInfo for one raw sentence, and puts that ErrorInfo alone
     * in the result's list.
     */
    private static RateEssayResponseDataResultV2 response(String sentence, RateEssayResponseDataResultV2ErrorList... errors) {
        RateEssayResponseDataResultV2ErrorInfo info = new RateEssayResponseDataResultV2ErrorInfo();
        info.setRawSentence(sentence);
        info.setErrorList(new ArrayList<>(Arrays.asList(errors)));
        RateEssayResponseDataResultV2 result = new RateEssayResponseDataResultV2();
        result.setErrorInfo(new ArrayList<>(Arrays.asList(info)));
        return result;
    }

    @Test
    public void replacementIsUnderlinedWhereTheSentenceStandsInTheEssay() {
        String essay = "My day. I has a apple.";
        LinkedHashMap<String, ArrayList<UnderlineInfo>> map = new EccErrorMapper()
                .buildErrorMap(essay, response("I has a apple.", error("s", 2, "has", "have")));

        ArrayList<UnderlineInfo> marks = map.get(essay);
        assertEquals(1, marks.size());
        // The sentence starts at index 8 of the essay, and position 2 within it gives 10; the end,
        // 13, adds the length 3 of has.
        assertEquals(10, marks.get(0).startIndex);
        assertEquals(13, marks.get(0).endIndex);
        assertEquals("has", essay.substring(marks.get(0).startIndex, marks.get(0).endIndex));
        // The mark's text carries the suggested replacement.
        assertTrue(marks.get(0).text.toString().contains("have"));
    }

    @Test
    public void missingWordGetsAPlaceholderThatShiftsLaterMarks() {
        String essay = "I like apple very much.";
        // Op i at 7 inserts an before apple with nothing underlined in the essay; op s at 13 marks
        // very for replacement by so.
        LinkedHashMap<String, ArrayList<UnderlineInfo>> map = new EccErrorMapper()
                .buildErrorMap(essay, response(essay, error("i", 7, "", "an"), error("s", 13, "very", "so")));

        String marked = map.keySet().iterator().next();
        ArrayList<UnderlineInfo> marks = map.get(marked);
        assertEquals(2, marks.size());
        // the placeholder is written into the text, and the later error moves by its length
        assertEquals(essay.length() + 4, marked.length());
        // very stands at 13 in the plain essay; after the four-character placeholder, its mark
        // must still cover very in the marked text.
        assertEquals("very", marked.substring(marks.get(1).startIndex, marks.get(1).endIndex));
    }

    @Test
    public void responseWithoutErrorsGivesNoMap() {
        // A bare result has no errorInfo list, which gives null rather than an empty map.
        assertNull(new EccErrorMapper().buildErrorMap("Fine.", new RateEssayResponseDataResultV2()));
    }
}
