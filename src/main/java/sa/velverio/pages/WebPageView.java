/*
 * Loads the web page given by the launching intent into a WebView with JavaScript enabled. The
 * back key steps through the page history before it leaves the screen.
 */
package sa.velverio.pages;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import sa.velverio.BaseLegacyActivity;
import sa.velverio.R;

/**
 * Shows the page whose URL comes in GENARIC_OBJECT (a String), titled by GENARIC_STRING.
 */
public class WebPageView extends BaseLegacyActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page_view);
        setSupportActionBar(findViewById(R.id.toolbar));
        setTitle(getIntent().getStringExtra("GENARIC_STRING"));
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links stay inside this view
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(String.valueOf(getIntent().getSerializableExtra("GENARIC_OBJECT")));
    }

    @Override
    public void onBackPressed() {
        // Back returns to the previous page while the view has history, and closes the screen only
        // from the first page.
        if (webView.canGoBack())
            webView.goBack();
        else
            super.onBackPressed();
    }
}
