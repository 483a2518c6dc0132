/*
 * Two small static helpers for the live room: stripping whitespace from text, and clearing the
 * chosen options of the quiz questions.
 */
package duia.living.sdk.core.utils;

import java.util.ArrayList;
import java.util.List;

import duia.living.sdk.core.model.LivingTitle;

public class ToolUtils {

    public static String removeAllSpace(String text) {
        return text == null ? "" : text.replaceAll("\\s", "");
    }

    /** The questions with no option chosen, ready to be asked again. */
    public static List<LivingTitle> resetQuestionList(List<LivingTitle> questions) {
        List<LivingTitle> list = new ArrayList<>();
        if (questions != null) {
            for (LivingTitle question : questions) {
                // Mutates the given objects in place; the returned list is new but holds the same
                // LivingTitle instances.
                question.selected = -1;
                list.add(question);
            }
        }
        return list;
    }
}
