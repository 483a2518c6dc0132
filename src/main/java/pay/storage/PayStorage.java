/*
 * Each accessor reopens the "pay_storage" preferences file, so values written in one process run
 * are read back by a later one. A key that was never written reads as an empty string or false,
 * which callers cannot tell apart from a cleared value.
 */
package pay.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.tool_core.helper.AppContextHolder;

/**
 * The current order's state (order id, scene, source position, book flags), kept in
 * SharedPreferences so that a pay result arriving in a new process still finds it.
 */
public class PayStorage {
    private static final String NAME = "pay_storage";

    /**
     * Goes through AppContextHolder's context on every call, so that holder must be initialised
     * before any getter or setter runs.
     */
    private static SharedPreferences sp() {
        return AppContextHolder.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getOrderId() { return sp().getString("orderId", ""); }
    /**
     * Setters use apply(): the in-memory value changes at once and a following getter sees it,
     * while the write to disk happens later.
     */
    public static void setOrderId(String orderId) { sp().edit().putString("orderId", orderId).apply(); }
    public static boolean isBookShop() { return sp().getBoolean("bookShop", false); }
    public static void setBookShop(boolean v) { sp().edit().putBoolean("bookShop", v).apply(); }
    public static boolean isBookPay() { return sp().getBoolean("bookPay", false); }
    public static void setBookPay(boolean v) { sp().edit().putBoolean("bookPay", v).apply(); }
    public static String getScene() { return sp().getString("scene", ""); }
    public static void setScene(String scene) { sp().edit().putString("scene", scene).apply(); }
    public static String getSourcePosition() { return sp().getString("sourcePosition", ""); }
    public static void setSourcePosition(String p) { sp().edit().putString("sourcePosition", p).apply(); }
    public static boolean isFromWelcome() { return sp().getBoolean("fromWelcome", false); }
    public static void setFromWelcome(boolean v) { sp().edit().putBoolean("fromWelcome", v).apply(); }
}
