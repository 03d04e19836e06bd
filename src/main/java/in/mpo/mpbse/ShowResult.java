/*
 * Shows a block of HTML passed in through the launching intent's "QRDetails" extra inside a
 * WebView, with the screen locked to portrait.
 */
package in.mpo.mpbse;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;

public class ShowResult extends Activity {
    WebView mWebView;
    String QR;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_validator_qr);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mWebView  = (WebView)findViewById(R.id.myWebView);
        QR =  getIntent().getExtras().getString("QRDetails");
        // The null base URL makes the WebView render the extra's text as HTML markup rather than
        // fetching it as an address.
        mWebView.loadDataWithBaseURL(null, QR, "text/html", "UTF-8", null);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
