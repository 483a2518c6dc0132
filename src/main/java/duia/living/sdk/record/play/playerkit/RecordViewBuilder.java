package duia.living.sdk.record.play.playerkit;

import android.view.ViewGroup;

/** The replay player's container: the video area at the top. */
public class RecordViewBuilder {
    private final ViewGroup record_topContainl;

    public RecordViewBuilder(ViewGroup topContainer) {
        this.record_topContainl = topContainer;
    }

    public ViewGroup getRecord_topContainl() {
        return record_topContainl;
    }
}
