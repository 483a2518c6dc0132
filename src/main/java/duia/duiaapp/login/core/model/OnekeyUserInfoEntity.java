package duia.duiaapp.login.core.model;

/**
 * Answer of the one-tap login: the user, and resultType 2 when the login registered a new user.
 */
public class OnekeyUserInfoEntity {
    public UserInfoEntity users;
    public int resultType;

    public UserInfoEntity getUserInfoEntity() {
        return users;
    }
}
