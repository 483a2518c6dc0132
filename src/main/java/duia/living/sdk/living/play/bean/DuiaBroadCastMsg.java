package duia.living.sdk.living.play.bean;

/** A public message the teacher broadcasts to the live room. */
public class DuiaBroadCastMsg {
    public String content;

    public DuiaBroadCastMsg(String content) {
        this.content = content;
    }
}
