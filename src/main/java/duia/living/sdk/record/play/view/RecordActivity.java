package duia.living.sdk.record.play.view;

import duia.living.sdk.living.play.manager.DuiaLivingConfigurationManager;
import duia.living.sdk.living.play.view.LivingActivity;
import duia.living.sdk.record.play.playerkit.RecordViewBuilder;

/**
 * Stand-in for the live-class replay player (see LivingActivity): shows which recording it would
 * play and closes.
 */
public class RecordActivity extends LivingActivity {
    @Override
    protected void layoutPlayer() {
        DuiaLivingConfigurationManager.get().initView(new RecordViewBuilder(viewBuilder.getContainerMain()));
    }

    @Override
    protected String describe() {
        if (bean == null) {
            return "No replay";
        }
        String source = bean.filePath != null ? bean.filePath : bean.vodPlayUrl;
        return "Replay (player not available): " + bean.title + " " + source;
    }
}
