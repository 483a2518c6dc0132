package duia.living.sdk.record.play.view;

import duia.living.sdk.living.play.view.LivingActivity;

/**
 * Stand-in for the live-class replay player (see LivingActivity): shows which recording it would
 * play and closes.
 */
public class RecordActivity extends LivingActivity {
    @Override
    protected String describe() {
        if (bean == null) {
            return "No replay";
        }
        String source = bean.filePath != null ? bean.filePath : bean.vodPlayUrl;
        return "Replay (player not available): " + bean.title + " " + source;
    }
}
