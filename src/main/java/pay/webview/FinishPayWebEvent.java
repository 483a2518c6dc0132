package pay.webview;

/**
 * Posted when a payment ends: the pay page leaves the checkout and loads the result page url.
 */
public class FinishPayWebEvent {
    public final String url;

    public FinishPayWebEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
