/*
 * Builds the quiz card in code on the control container: a question TextView and one Button per
 * option inside a vertical LinearLayout tagged ANSWER_VIEW_TAG. ifShowAnswerView first removes any
 * card carrying that tag, then adds a new one only when show is true and a title is given, so this
 * method leaves at most one card on screen.
 */
package duia.living.sdk.living.play.manager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import duia.living.sdk.core.model.LivingTitle;
import duia.living.sdk.living.play.playerkit.ViewBuilder;

/** Shows or hides the in-class quiz (a question and its options) over the room's controls. */
public class LivingDetailHelper {
    public static final String ANSWER_VIEW_TAG = "living_answer_view";

    private final ViewBuilder viewBuilder;

    public LivingDetailHelper(ViewBuilder viewBuilder) {
        this.viewBuilder = viewBuilder;
    }

    public void ifShowAnswerView(boolean show, LivingTitle title) {
        ViewGroup control = viewBuilder.getContainerControl();
        View old = control.findViewWithTag(ANSWER_VIEW_TAG);
        if (old != null) {
            control.removeView(old);
        }
        if (!show || title == null) {
            return;
        }
        LinearLayout answer = new LinearLayout(control.getContext());
        answer.setTag(ANSWER_VIEW_TAG);
        answer.setOrientation(LinearLayout.VERTICAL);
        answer.setBackgroundColor(0xFFFFFFFF);
        TextView question = new TextView(control.getContext());
        question.setTextColor(0xFF202020);
        question.setText(title.title);
        answer.addView(question);
        if (title.options != null) {
            for (int i = 0; i < title.options.size(); i++) {
                // Copied into an effectively final local because the lambda cannot capture the
                // changing loop index.
                int option = i;
                Button button = new Button(control.getContext());
                button.setText(title.options.get(i));
                button.setOnClickListener(v -> {
                    // Records the zero-based option index on the shared LivingTitle, e.g. the
                    // third button stores 2, and then removes the card.
                    title.selected = option;
                    control.removeView(answer);
                });
                answer.addView(button);
            }
        }
        control.addView(answer);
    }
}
