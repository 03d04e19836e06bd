/*
 * Tests of the payment chain: ReviewPayment, then PaymentView, then PaymentResponse. The first
 * test creates an application through a direct SOAP call and then walks every screen, building
 * each one from the intent the one before it started. On the way it checks the amounts, the
 * gateway URL and when the JavaScript bridge acts. The second test expects an unknown application
 * number to leave the details hidden and payment disabled. The third expects
 * WebService.VerifyPayment to throw when the server does not answer the check.
 */
package in.mpo.mpopayment;

import static in.mpo.mpbse.StandIn.nextStarted;
import static in.mpo.mpbse.StandIn.text;
import static in.mpo.mpbse.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import in.mpo.mpbse.MainActivity;
import in.mpo.mpbse.R;
import in.mpo.mpbse.StandIn;
import in.mpo.mpbse.Validation;
import in.mpo.mpbse.WebService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @Before
    public void startServer() throws Exception {
        StandIn.server();
    }

    /**
     * Only the application number and amount vary between tests; "Saved" is the value that the
     * second test later reads back from txtResult.
     */
    private static Intent review(String appNo, String amount) {
        return new Intent().putExtra("PaymentDetails", new Struct_MPOPaymentReqst(appNo, "", amount, "MPBSE", "1601",
                "Duplicate Marksheet", "160101", "neha@example.com", "9876543210", "Saved", ""));
    }

    @Test
    public void reviewPayGatewayAndResponse() throws Exception {
        // Calls the web service directly to create a duplicate-marksheet application, so the
        // review screen gets an application number that the server knows.
        String reply = WebService.soapService("InsertStudentDetailsDuplicate", Validation.WebServiceURL("MPBSE"),
                new String[]{"RollNo", "Passyear", "Class", "ExamType", "DocType", "CentCode"},
                new String[]{"241200201", "2024", "12", "M", "DMa", "1201"});
        // The reply is JSON text, and the number is the AppNo of the first entry in its
        // DuplicateDetails array.
        String appNo = new JSONObject(reply).getJSONArray("DuplicateDetails").getJSONObject(0).getString("AppNo");

        ReviewPayment screen = Robolectric.buildActivity(ReviewPayment.class, review(appNo, "200")).setup().get();
        // The details load in the background, and lnlResult turns visible once they have been
        // shown.
        waitFor(() -> screen.findViewById(R.id.lnlResult).getVisibility() == View.VISIBLE);
        assertEquals("200", text(screen, R.id.etTransAmt));
        assertEquals("20.00", text(screen, R.id.etPortalAmt));
        // 200 plus the 20.00 portal charge gives 220.0; the total is shown with one decimal place,
        // unlike the charge.
        assertEquals("220.0", text(screen, R.id.etTotalAmt));
        assertTrue(text(screen, R.id.etTransID).matches("\\d{10}"));
        assertEquals(appNo, text(screen, R.id.etAppNo));
        assertEquals("MPBSE", text(screen, R.id.etServiceName));
        assertEquals("Duplicate Marksheet", text(screen, R.id.etAppName));

        screen.findViewById(R.id.btnPayment).performClick();
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(PaymentView.class.getName(), pay.getComponent().getClassName());
        String msg = pay.getStringExtra("Payment");
        // The Payment extra is the transaction ID followed directly by the application number,
        // with no separator.
        assertEquals(text(screen, R.id.etTransID) + appNo, msg);

        PaymentView gateway = Robolectric.buildActivity(PaymentView.class, pay).setup().get();
        WebView page = (WebView) gateway.findViewById(R.id.webView1);
        // The gateway page is asked for with that same string as app_no.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("frmPaymentLogin.aspx?app_no=" + msg));
        WebViewClient client = shadowOf(page).getWebViewClient();
        // The object the screen registered under "android", the name that page scripts call it by.
        PaymentView.myJsInterface bridge = (PaymentView.myJsInterface) shadowOf(page).getJavascriptInterface("android");
        // A page of another site, reached from the gateway's, gets no answer through the bridge.
        client.onPageStarted(page, "https://other.example/offers", null);
        bridge.ResponseReturn("Done");
        assertNull(shadowOf(gateway).getNextStartedActivity());
        // The gateway's page answers through the JavaScript interface; its answer here is unpaid.
        client.onPageStarted(page, shadowOf(page).getLastLoadedUrl(), null);
        bridge.ResponseReturn("Transaction of " + appNo + " is unpaid");
        // nextStarted keeps idling the looper until the response screen's intent has been
        // recorded.
        Intent response = nextStarted(gateway);

        PaymentResponse done = Robolectric.buildActivity(PaymentResponse.class, response).setup().get();
        assertEquals("Transaction of " + appNo + " is unpaid", text(done, R.id.txtResponseMSG));
        done.findViewById(R.id.btnHome).performClick();
        // The home button leads back to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownApplicationLeavesTheDetailsHiddenAndPayOff() throws Exception {
        // An application number the server has no record of.
        ReviewPayment screen = Robolectric.buildActivity(ReviewPayment.class, review("Z9999999", "200")).setup().get();
        // Waits for the background lookup and for what it posted before the screen is checked.
        StandIn.finishBackgroundWork();
        // txtResult still shows the "Saved" value from the request, since no details were loaded.
        assertEquals("Saved", text(screen, R.id.txtResult));
        assertEquals(View.GONE, screen.findViewById(R.id.lnlResult).getVisibility());
        assertEquals("No Details Found!", StandIn.alertMessage());
        // Pay stays disabled, so no payment can start without details.
        assertFalse(screen.findViewById(R.id.btnPayment).isEnabled());
    }

    @Test
    public void aPaymentCheckThatFailsIsThrown() {
        // The stand-in does not serve the payment check, so the call fails.
        WebService failure = assertThrows(WebService.class, () -> WebService.VerifyPayment("4100000001"));
        // VerifyPayment throws WebService itself, carrying the underlying failure as its cause.
        assertNotNull(failure.getCause());
    }
}
