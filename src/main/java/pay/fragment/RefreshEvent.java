package pay.fragment;

/**
 * Asks the book detail page to reload (for example after the user logged in).
 */
public class RefreshEvent {
}
