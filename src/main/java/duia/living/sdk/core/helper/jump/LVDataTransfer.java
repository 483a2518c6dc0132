package duia.living.sdk.core.helper.jump;

import java.util.List;

import duia.living.sdk.core.model.LivingTitle;

/**
 * Holds the state of the living (live-class) module that other modules read, one instance per
 * process. livingIsShow is true while a live room is on screen.
 */
public class LVDataTransfer {

    private static final LVDataTransfer INSTANCE = new LVDataTransfer();

    private final DataBean dataBean = new DataBean();

    public static LVDataTransfer getInstance() {
        return INSTANCE;
    }

    public DataBean getDataBean() {
        return dataBean;
    }

    public static class DataBean {
        public boolean livingIsShow;
        /** The room's in-class quiz questions, once fetched (null before). */
        public List<LivingTitle> questionList;
    }
}
