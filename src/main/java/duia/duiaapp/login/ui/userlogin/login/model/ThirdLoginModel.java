package duia.duiaapp.login.ui.userlogin.login.model;

/**
 * The third-party login requests (thirdLogin, faceThirdLogin, bindAccount) of LoginModel, under
 * the name ThirdLoginPresenter uses.
 */
public class ThirdLoginModel extends LoginModel {
}
