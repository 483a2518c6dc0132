package duia.duiaapp.login.core.view;

/** Sticky event of the privacy consent dialog: the user declined, the app exits. */
public class ExitAppEvent {
}
