/*
 * Holds the user the H5 pages are told about; Gson serialises it into the user JSON that
 * WapJumpUtils passes along with the page parameters.
 */
package pay.freelogin;

/**
 * The user the H5 pages log in as without asking (id, password hash, token, device id).
 */
public class WapLoginFreeUser {
    private int uid;
    private String password;
    private String token;
    private String deviceId;

    /**
     * An empty user (uid 0, other fields null) is used when no user info is available.
     */
    public WapLoginFreeUser() {
    }

    /**
     * deviceId is left null here; WapJumpUtils sets it afterwards when it has one.
     */
    public WapLoginFreeUser(int uid, String password, String token) {
        this.uid = uid;
        this.password = password;
        this.token = token;
    }

    public int getUid() { return uid; }
    public void setUid(int uid) { this.uid = uid; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
}
