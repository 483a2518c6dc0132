package duia.living.sdk.core.model;

import java.io.Serializable;
import java.util.List;

/** One in-class quiz question of a live room; selected is the user's chosen option (-1: none). */
public class LivingTitle implements Serializable {
    public int id;
    public String title;
    public List<String> options;
    public int answer;
    public int selected = -1;
}
