/*
 * Robolectric tests for the exam-centre-change screen, which opens a form or a receipt page
 * depending on its Service extra, and for ShowResult. open builds the activity with that extra,
 * and page reads which URL its WebView was told to load. The form test waits for the BoardServer
 * from StandIn.server() to count one hit. The receipt test marks every network as down and expects
 * no hit and no dialog. The file-chooser test drives the WebChromeClient by hand and feeds picker
 * results back through the activity.
 */
package in.mpo.mpbse;

import static in.mpo.mpbse.StandIn.text;
import static in.mpo.mpbse.StandIn.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import stubs.server.BoardServer;

@RunWith(RobolectricTestRunner.class)
public class ExamCenterChangeTest {

    /**
     * setup() takes the activity through create, start, resume and visible, so views and clients
     * exist on return; the tests pass "Form" or "Rec" as the Service extra.
     */
    private static ExamCenterChange open(String service) {
        Intent intent = new Intent().putExtra("Service", service);
        return Robolectric.buildActivity(ExamCenterChange.class, intent).setup().get();
    }

    private static String page(ExamCenterChange screen) {
        // Reads Robolectric's record of the last loadUrl call, so the test checks which page was
        // requested without any page being fetched.
        return shadowOf((WebView) screen.findViewById(R.id.myWebView)).getLastLoadedUrl();
    }

    @Test
    public void formLoadsItsPageAndCountsAHit() throws Exception {
        BoardServer server = StandIn.server();
        // The count is read before the screen opens, so the check needs exactly one new hit
        // whatever earlier tests left on the same server.
        int before = server.hits("Exam Center Change Form");
        ExamCenterChange screen = open("Form");
        assertEquals("Main Exam District Change", text(screen, R.id.headingDLDeatail));
        assertTrue(page(screen).endsWith("/admitcardcenterchange.aspx"));
        // The hit arrives from background work, so waitFor keeps idling the main looper until the
        // count rises by one, failing after 20 seconds.
        waitFor(() -> server.hits("Exam Center Change Form") == before + 1);
    }

    /** The page's file field as WebView hands it over: a chooser for images. */
    private static class ImageField extends WebChromeClient.FileChooserParams {
        /**
         * FileChooserParams is abstract, so every method needs a body; only the mode, the image
         * accept type and the intent carry meaning here.
         */
        public int getMode() { return MODE_OPEN; }
        public String[] getAcceptTypes() { return new String[]{"image/*"}; }
        public boolean isCaptureEnabled() { return false; }
        public CharSequence getTitle() { return null; }
        public String getFilenameHint() { return null; }
        public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
    }

    @Test
    public void aPickedFileReachesThePageAndACancelledPickAnswersNull() throws Exception {
        StandIn.server();
        ExamCenterChange screen = open("Form");
        WebView webView = (WebView) screen.findViewById(R.id.myWebView);
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        List<Uri[]> answers = new ArrayList<>();
        Uri picked = Uri.parse("content://media/external/images/media/7");

        // The screen must return true, which means it takes the callback and will answer it;
        // answers::add records each value passed to onReceiveValue.
        assertTrue(chrome.onShowFileChooser(webView, answers::add, new ImageField()));
        // Robolectric records the picker started for a result instead of launching it, so the test
        // can read its intent and answer it.
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        // receiveResult calls the activity's onActivityResult as if the picker had returned the
        // chosen image.
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(1, answers.size());
        assertArrayEquals(new Uri[]{picked}, answers.get(0));

        chrome.onShowFileChooser(webView, answers::add, new ImageField());
        chooser = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        // Exactly one more answer arrives for the second pick, and it is null on cancel, so the
        // first callback is not answered twice.
        assertEquals(2, answers.size());
        assertNull(answers.get(1));
    }

    @Test
    public void receiptWithNoNetworkLoadsItsPageAndSendsNoHit() throws Exception {
        BoardServer server = StandIn.server();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both Wi-Fi and mobile are set to disconnected before the screen opens, so any
        // connectivity check the screen makes sees no network.
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE})
            shadowOf(network).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        ExamCenterChange screen = open("Rec");
        assertEquals("District Change Receipt", text(screen, R.id.headingDLDeatail));
        assertTrue(page(screen).endsWith("/admitcardcenterchangeReceipt.aspx"));
        // Waits until every AsyncTask queued so far has finished, so a hit sent in the background
        // would already be counted below.
        StandIn.finishBackgroundWork();
        assertEquals(0, server.hits("Exam Center Change Receipt"));
        // No dialog of any kind is shown, even though the page was still loaded.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void showResultShowsTheScannedDocument() {
        // The non-ASCII text shows that the HTML reaches loadDataWithBaseURL unchanged, with UTF-8
        // named as its encoding.
        String html = "<h3>Marksheet #241000101 of ASHA SHARMA (आशा शर्मा) is genuine: 100%</h3>";
        ShowResult screen = Robolectric.buildActivity(ShowResult.class,
                new Intent().putExtra("QRDetails", html)).setup().get();
        ShadowWebView.LoadDataWithBaseURL shown = shadowOf((WebView) screen.findViewById(R.id.myWebView))
                .getLastLoadDataWithBaseURL();
        assertEquals(html, shown.data);
        assertEquals("UTF-8", shown.encoding);
    }
}
