package duia.living.sdk.core.constant;

public class LivingConstant {
    /** Statistics scene for login/register pages opened from a live room. */
    public static final String scene = "living";
}
