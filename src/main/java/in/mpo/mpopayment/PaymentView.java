/*
 * Shows the payment gateway page for one application in a WebView and hands the gateway's final
 * message to PaymentResponse. onCreate builds the gateway address from the "Payment" extra, and
 * startWebView loads it with JavaScript on and a bridge named android. The WebViewClient records
 * each page's address in pageUrl, which ResponseReturn checks before forwarding a message.
 */
package in.mpo.mpopayment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import in.mpo.mpbse.R;

/**
 * This Class is used for showing the payment gateway page in a web view
 *
 *
 */


public class PaymentView extends Activity {
	String msg;
	WebView myWebView;
	String URL;
	WebView webEvents;
	// The page now loading in the view; only the gateway's own pages may answer through the bridge
	volatile String pageUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment);
		Intent intent = getIntent();
		Bundle receivedBundle = intent.getExtras();
		msg = receivedBundle.getString("Payment");
		URL = "https://mponline.gov.in/Portal/Services/CommonPayment/frmPaymentLogin.aspx?app_no=" + msg;

		webEvents = (WebView) findViewById(R.id.webView1);
		startWebView(URL);
	}

	private void startWebView(String url) {

		//Create new webview Client to show progress dialog
		//When opening a url or click on link

		webEvents.setWebViewClient(new WebViewClient() {
			ProgressDialog progressDialog;

			//If you will not use this method url links are opeen in new brower not in webview
			//Show url into webview, do not open external browser

			public boolean shouldOverrideUrlLoading (WebView view, String url){
				// Loading the link here and returning true keeps every navigation inside this
				// view, so onPageStarted sees it and pageUrl follows it.
				view.loadUrl(url);
				return true;
			}
			public void onPageStarted (WebView view, String url, Bitmap favicon) {
				pageUrl = url;
			}
			//Show loader on url load
			public void onLoadResource (WebView view, String url) {

				// onLoadResource fires for every image, script and frame; the null check keeps one
				// dialog per page load.
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(PaymentView.this);
					progressDialog.show();
				}
			}
			public void onPageFinished (WebView view, String url) {
				try{
					// If a page finishes before any resource has loaded, progressDialog is null
					// and the NullPointerException is caught below. Clearing the field lets the
					// next page show a new dialog.
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
						progressDialog = null;
					}
				}catch(Exception exception){
					exception.printStackTrace();
				}
			}
			@Override
			public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
				// Never load a page whose certificate cannot be verified
				handler.cancel();
			}
		});
		// Javascript enabled on webview
		webEvents.clearCache(true);
		webEvents.clearHistory();
		webEvents.getSettings().setJavaScriptEnabled(true);
		webEvents.getSettings().setLoadWithOverviewMode(true);
		webEvents.getSettings().setUseWideViewPort(true);
		// Registered before loadUrl so the bridge is present on the first page.
		webEvents.addJavascriptInterface(new myJsInterface(), "android");
		webEvents.loadUrl(url);

	}
	public class myJsInterface {

		@JavascriptInterface
		public void ResponseReturn(String msg){

			// Bridge calls arrive on a WebView background thread, hence the volatile pageUrl. A
			// null pageUrl parses to a URI with no scheme, which never equals the gateway's
			// scheme, so the message is dropped; a page on any other host is ignored the same way.
			Uri page = Uri.parse(pageUrl == null ? "" : pageUrl), gateway = Uri.parse(URL);
			if (msg != null && gateway.getScheme().equals(page.getScheme()) && gateway.getHost().equals(page.getHost())) {
				Intent navigate = new Intent(PaymentView.this,PaymentResponse.class);
				navigate.putExtra("mssg", msg);
				startActivity(navigate);
			}
		}
	}
}
