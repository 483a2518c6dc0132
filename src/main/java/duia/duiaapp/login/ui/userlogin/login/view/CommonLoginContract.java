package duia.duiaapp.login.ui.userlogin.login.view;

/**
 * What the login-method sheet (CommonLoginFragmentDialog) reports to its host.
 */
public interface CommonLoginContract {
    interface Callback {
        void onDragStarted();

        void onLoginClick();

        void onWxLoginClick();

        void onRegisterClick();

        void onQqLoginClick();
    }
}
