/*
 * Carries one user's profile, rights and login token as a serializable bean with a getter and
 * setter for each field. The copy constructor duplicates every field of another instance, so a
 * caller can change the copy's numbers and strings without touching the source. DatabaseManager
 * maps most of these fields one to one onto columns of the usersLogin table.
 */
package duia.duiaapp.login.core.model;

import java.io.Serializable;

/**
 * The logged-in user as the login server returns it and as the usersLogin table keeps it.
 */
public class UserInfoEntity implements Serializable {
    private int id;
    private String username;
    private String password;
    /**
     * Unlike the other fields this one is public, so it can be read and written without the
     * accessors.
     */
    public String mobile;
    private String email;
    private String picUrl;
    /**
     * DatabaseManager.queryUserInfo has no column for the smaller avatar sizes and fills this and
     * picUrlMid from the same picUrl value, so after a reload all three hold one URL.
     */
    private String picUrlMin;
    private String picUrlMid;
    private String qqNum;
    private String sex;
    private String birthday;
    private String userAddress;
    private String registDate;
    private String profession;
    private int studentId;
    private String studentName;
    /**
     * A long, while id and studentId are ints; DatabaseManager reads it back with getLong to keep
     * the full range.
     */
    private long adminId;
    private int type;
    private int vip;
    private String loginToken;
    /**
     * Has no column of its own: DatabaseManager stores it as Gson JSON in vipEntity, and leaves it
     * null when that column is null or empty.
     */
    private UserVipEntity userVipEntity;

    public UserInfoEntity() {
    }

    /**
     * Field-by-field copy; o must not be null, as its fields are read straight away.
     */
    public UserInfoEntity(UserInfoEntity o) {
        id = o.id;
        username = o.username;
        password = o.password;
        mobile = o.mobile;
        email = o.email;
        picUrl = o.picUrl;
        picUrlMin = o.picUrlMin;
        picUrlMid = o.picUrlMid;
        qqNum = o.qqNum;
        sex = o.sex;
        birthday = o.birthday;
        userAddress = o.userAddress;
        registDate = o.registDate;
        profession = o.profession;
        studentId = o.studentId;
        studentName = o.studentName;
        adminId = o.adminId;
        type = o.type;
        vip = o.vip;
        loginToken = o.loginToken;
        // The reference is copied, not the object, so both entities share one UserVipEntity and
        // its lists.
        userVipEntity = o.userVipEntity;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getPicUrl() { return picUrl; }
    public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
    public String getPicUrlMin() { return picUrlMin; }
    public void setPicUrlMin(String picUrlMin) { this.picUrlMin = picUrlMin; }
    public String getPicUrlMid() { return picUrlMid; }
    public void setPicUrlMid(String picUrlMid) { this.picUrlMid = picUrlMid; }
    public String getQqNum() { return qqNum; }
    public void setQqNum(String qqNum) { this.qqNum = qqNum; }
    public String getSex() { return sex; }
    public void setSex(String sex) { this.sex = sex; }
    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
    public String getUserAddress() { return userAddress; }
    public void setUserAddress(String userAddress) { this.userAddress = userAddress; }
    public String getRegistDate() { return registDate; }
    public void setRegistDate(String registDate) { this.registDate = registDate; }
    public String getProfession() { return profession; }
    public void setProfession(String profession) { this.profession = profession; }
    public int getStudentId() { return studentId; }
    public void setStudentId(int studentId) { this.studentId = studentId; }
    public String getStudentName() { return studentName; }
    public void setStudentName(String studentName) { this.studentName = studentName; }
    public long getAdminId() { return adminId; }
    public void setAdminId(long adminId) { this.adminId = adminId; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getVip() { return vip; }
    public void setVip(int vip) { this.vip = vip; }
    public String getLoginToken() { return loginToken; }
    public void setLoginToken(String loginToken) { this.loginToken = loginToken; }
    public UserVipEntity getUserVipEntity() { return userVipEntity; }
    public void setUserVipEntity(UserVipEntity userVipEntity) { this.userVipEntity = userVipEntity; }
}
