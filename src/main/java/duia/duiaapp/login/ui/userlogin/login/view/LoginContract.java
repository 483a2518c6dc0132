package duia.duiaapp.login.ui.userlogin.login.view;

/**
 * What the "login / look around" sheet (CommonLoginSJJFragmentDialog) reports to its host.
 */
public interface LoginContract {
    interface LoginCallback {
        void onSheetSettling();

        void onLoginClick();

        void onLookAroundClick();
    }
}
