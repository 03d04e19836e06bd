/*
 * Shows one of two web pages in a WebView, chosen by the "Service" extra ("Form" or "Rec"), and
 * lets that page upload files through the system chooser. onCreate sets the heading, icon and Mode
 * and configures the WebView. It also starts MobileAppHits when a network is present, which
 * reports Mode to a SOAP status service behind a blocking progress dialog. File requests from the
 * page are stored in one of two callback fields and answered in onActivityResult, matched by
 * request code.
 */
package in.mpo.mpbse;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import in.mpo.database.ShowAlert;

public class ExamCenterChange extends Activity {
    /**
     * Kept so onDestroy can cancel a report that is still running.
     */
    private MobileAppHits mobileAppHits;
    private ProgressDialog dialog;
    String AppType;
    /**
     * Set in onCreate before the task starts, and sent to the service as ChildServiceName.
     */
    String Mode;
    Context context = null;
    TextView headingDLDeatail;
    ImageView imgIcon;
    String resTxt, alertMsg;
    ShowAlert alert = new ShowAlert();
    private static String URL = Validation.WebServiceURL("MPO");
    Button btnBack;
    /**
     * The two request codes tell onActivityResult which callback field to answer: this one for
     * onShowFileChooser, the other for the openFileChooser methods.
     */
    public static final int REQUEST_SELECT_FILE = 100;
    private final static int FILECHOOSER_RESULTCODE = 1;
    /**
     * Single-Uri callback from the openFileChooser methods, held until onActivityResult answers it
     * and clears it.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Array callback from onShowFileChooser, held until onActivityResult answers it and clears it.
     */
    public ValueCallback<Uri[]> uploadMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_center_change);
        context = getApplicationContext();
        // The launching intent must carry extras with a "Service" string; with any value other
        // than "Form" or "Rec", the page address stays null and the heading and icon are left as
        // the layout sets them.
        Bundle bundle = getIntent().getExtras();
        headingDLDeatail = (TextView) findViewById(R.id.headingDLDeatail);
        imgIcon = (ImageView) findViewById(R.id.imgIcon);
        btnBack = (Button) findViewById(R.id.btnBack);
        String IFrame_URL = null;
        AppType = bundle.getString("Service");
        // The two modes differ in heading, icon, page address and the Mode label reported to the
        // service.
        if (AppType.equals("Form")) {
            headingDLDeatail.setText("Main Exam District Change");
            imgIcon.setImageResource(R.drawable.icon_reciept);
            Mode = "Exam Center Change Form";
            IFrame_URL = "https://mpbse.mponline.gov.in/portal/examinations/mpbse/admitcard/admitcardcenterchange.aspx";
        } else if (AppType.equals("Rec")) {
            headingDLDeatail.setText("District Change Receipt");
            imgIcon.setImageResource(R.drawable.duplicate_doc_icon);
            Mode = "Exam Center Change Receipt";
            IFrame_URL = "https://mpbse.mponline.gov.in/portal/examinations/mpbse/admitcard/admitcardcenterchangeReceipt.aspx";
        }
        WebView myWebView = (WebView) findViewById(R.id.myWebView);
        // Transparent, so the layout background shows through.
        myWebView.setBackgroundColor(Color.TRANSPARENT);
        ImageButton imgBtnHome = (ImageButton) findViewById(R.id.imgBtnHome);
        imgBtnHome.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ExamCenterChange.this, MainActivity.class);
                startActivity(intent);
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
            }
        });

        dialog = new ProgressDialog(this);
        WebSettings webSettings = myWebView.getSettings();
        // JavaScript is enabled for the page; file and content access stay allowed.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        // Drops cached resources and history, so each opening loads the page fresh.
        myWebView.clearCache(true);
        myWebView.clearHistory();
        myWebView.getSettings().setJavaScriptEnabled(true);
        // The page is laid out at its own wide width and then zoomed out to fit the screen.
        myWebView.getSettings().setLoadWithOverviewMode(true);
        myWebView.getSettings().setUseWideViewPort(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        myWebView.setWebViewClient(new WebViewClient());
        myWebView.setWebChromeClient(new WebChromeClient() {

            // Stores the single-Uri callback and opens an image-only chooser; the pick comes back
            // under FILECHOOSER_RESULTCODE.
            protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // A request still waiting is answered with null first, so its callback is not left
                // unanswered when a new one replaces it.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                uploadMessage = filePathCallback;
                // The chooser intent is built from the page's own file input settings.
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    // Clearing the callback and returning false tells WebView the request was not
                    // handled.
                    uploadMessage = null;
                    alertMsg = "Cannot Open File Chooser";
                    alert.showAlertDialog(ExamCenterChange.this, alertMsg, true);
                    return false;
                }
                return true;
            }

            // Same flow as the two-argument variant; the capture hint is ignored.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                mUploadMessage = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }
        });
        // Loaded after settings and clients are in place, so the first load already uses them.
        myWebView.loadUrl(IFrame_URL);
        // The usage report is skipped offline; the page load above is attempted either way.
        if (Validation.isNetworkAvailable(ExamCenterChange.this)) {
            mobileAppHits = new MobileAppHits();
            mobileAppHits.execute();
        }
    }

    // The chooser's answer goes back to the page's callback: the picked file, or null when the
    // pick was cancelled.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: a cancelled pick or a reply without data gives null, which tells the page no
        // file was chosen.
        Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
        if (requestCode == REQUEST_SELECT_FILE) {
            if (uploadMessage == null)
                return;
            // Only data.getData() is read, so at most one file reaches the page even if its input
            // accepts several.
            uploadMessage.onReceiveValue(result == null ? null : new Uri[]{result});
            uploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            if (mUploadMessage == null)
                return;
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling skips onPostExecute, so the dialog of a destroyed activity is not touched
        // from the result callback; it is dismissed here instead.
        if (mobileAppHits != null && mobileAppHits.getStatus() != AsyncTask.Status.FINISHED) {
            mobileAppHits.cancel(true);
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Reports which page was opened; the result only decides nothing beyond closing the dialog.
     */
    private class MobileAppHits extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... arg0) {
            if (isCancelled()) {
                // A cancelled task skips onPostExecute, so this null is never unboxed there.
                return null;
            }
            Boolean statusOk = false;
            resTxt = "null";
            String nameSpace = "MobileAppStatus";
            String[] parameters = new String[]{"DeptName", "ServiceName", "ChildServiceName", "AppNo", "UID"};
            // AppNo and UID are sent empty; values pair with parameter names by position.
            String[] values = new String[]{"MPBSE", "Main Exam", Mode, "", ""};
            try {
                resTxt = WebService.soapService(nameSpace, URL, parameters, values);
                if (resTxt.contains("anyType{}")) {
                    resTxt = "No response from server!!";
                }
                // "Null" means false; otherwise any "y" in any case means true. Example: "Yes"
                // gives true, while "No response from server!!" has no "y" and gives false.
                if (resTxt.contains("Null")) {
                    statusOk = false;
                } else if (resTxt.toLowerCase().contains("y")) {
                    statusOk = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed call sets this text and returns false; onPostExecute behaves the same
                // for either result.
                resTxt = "error";
            } return statusOk;
        }
        @Override
        protected void onProgressUpdate(Void... values) {
        }
        @Override
        protected void onPostExecute(Boolean result) {
            // Dismissed whatever the result, since the outcome is not shown to the person.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        @Override
        protected void onPreExecute() {
            // Not cancellable by Back or by touching outside, so the screen waits until the report
            // finishes or the activity is destroyed.
            dialog.show();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }
}
