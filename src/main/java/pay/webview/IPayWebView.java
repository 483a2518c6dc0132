package pay.webview;

/**
 * The pay page as the callbacks see it.
 */
public interface IPayWebView {
    boolean canGoBack();

    void goBack();

    void loadUrl(String url);

    String getUrl();
}
