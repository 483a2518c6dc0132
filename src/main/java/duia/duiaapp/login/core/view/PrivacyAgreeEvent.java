package duia.duiaapp.login.core.view;

/** Sticky event of the privacy consent dialog: the user agreed. */
public class PrivacyAgreeEvent {
}
