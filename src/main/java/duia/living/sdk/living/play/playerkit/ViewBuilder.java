package duia.living.sdk.living.play.playerkit;

import android.view.ViewGroup;

import duia.living.sdk.core.base.BaseViewBuilder;

/** The live room's player containers: the video area and the control layer above it. */
public class ViewBuilder extends BaseViewBuilder {
    private final ViewGroup containerMain;
    private final ViewGroup containerControl;

    public ViewBuilder(ViewGroup containerMain, ViewGroup containerControl) {
        this.containerMain = containerMain;
        this.containerControl = containerControl;
    }

    public ViewGroup getContainerMain() {
        return containerMain;
    }

    public ViewGroup getContainerControl() {
        return containerControl;
    }
}
