package com.evdanix.cet.fragment.forum.domain;

/**
 * Intent keys and values shared by the web pages the app opens (where a page came from, which
 * share content it asks for).
 */
public final class ForumConstants {

    /**
     * Intent extra (int): where a web page was opened from.
     */
    public static final String FROM_TYPE_KEY = "fromType";

    /**
     * fromType of a page opened with no particular origin.
     */
    public static final int DEFAULT_FROM_TYPE = 0;

    /**
     * Share content handed to pages opened with no particular origin.
     */
    public static final String DEFAULT_FROM = "";

    /**
     * Intent extra (int): the share-info page type a web page asks the server for.
     */
    public static final String KEY_SHARE_TYPE = "shareType";

    /**
     * Share-info page type of a banner page.
     */
    public static final int SHARE_TYPE_BANNER = 1;

    /**
     * Share-info page type of an important notice.
     */
    public static final int SHARE_INFO_TYPE = 2;

    private ForumConstants() {
    }
}
