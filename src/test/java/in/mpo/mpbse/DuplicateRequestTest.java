/*
 * Robolectric tests of the duplicate document flow: choose class, exam type, pass year and
 * document type, enter a roll number and fetch the details. The main test follows a found student
 * through verification to SubmitDuplicateReqst. It builds that activity from the same intent,
 * fills the contact form and expects ReviewPayment with a payment request. The other tests cover
 * the server's own "not found" text, an empty reply and a missing class choice.
 */
package in.mpo.mpbse;

import static in.mpo.mpbse.StandIn.nextStarted;
import static in.mpo.mpbse.StandIn.select;
import static in.mpo.mpbse.StandIn.text;
import static in.mpo.mpbse.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import in.mpo.mpopayment.ReviewPayment;
import in.mpo.mpopayment.Struct_MPOPaymentReqst;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DuplicateRequestTest {
    private DuplicateRequest screen;

    @Before
    public void open() throws Exception {
        StandIn.server();
        screen = Robolectric.buildActivity(DuplicateRequest.class).setup().get();
    }

    /**
     * Exam type, pass year and document type are the same in every call, so only the class and
     * roll number vary between tests.
     */
    private void getDetails(String className, String rollNo) {
        select((Spinner) screen.findViewById(R.id.spnClass), className);
        select((Spinner) screen.findViewById(R.id.spnExamType), "Main");
        select((Spinner) screen.findViewById(R.id.spnPassYear), "2024");
        select((Spinner) screen.findViewById(R.id.spnDocType), "Duplicate Migration");
        EditText roll = (EditText) screen.findViewById(R.id.etRollNo);
        roll.setText(rollNo);
        screen.findViewById(R.id.btnGetDtls).performClick();
    }

    @Test
    public void lookupVerifyAndSubmitReachThePaymentReview() throws Exception {
        getDetails("10th", "241000101");
        waitFor(() -> screen.findViewById(R.id.lnlResult).getVisibility() == View.VISIBLE);
        assertEquals("ASHA SHARMA", text(screen, R.id.rtName));
        assertEquals("SUNITA SHARMA", text(screen, R.id.rtMotherName));
        assertEquals("1101", text(screen, R.id.rtCentCode));
        assertEquals("FIRST DIVISION", text(screen, R.id.rtEduRes));

        CheckBox verify = (CheckBox) screen.findViewById(R.id.chckVerify);
        // With the box unticked, a tap must only turn the box's text red and must start nothing.
        screen.findViewById(R.id.btnVerifyRQ).performClick();
        assertEquals(screen.getResources().getColor(R.color.Red), verify.getCurrentTextColor());
        assertNull(shadowOf(screen).getNextStartedActivity());

        verify.setChecked(true);
        screen.findViewById(R.id.btnVerifyRQ).performClick();
        Intent submit = shadowOf(screen).getNextStartedActivity();
        assertEquals(SubmitDuplicateReqst.class.getName(), submit.getComponent().getClassName());
        Struct_DuplicateReqst details = submit.getParcelableExtra("StDetails");
        // The parcel holds codes beside labels: class "10th" arrives as "10", and the document
        // type keeps both its code and "Duplicate Migration" as its name.
        assertEquals("241000101|1101|2024|M|DMi|Duplicate Migration|10", String.join("|", details.get_RollNo(),
                details.get_CentCode(), details.get_PassYear(), details.get_ExamType(), details.get_DocType(),
                details.get_DocTypeSTR(), details.get_ClassName()));

        // Building the second activity from the captured intent carries the parcel across as the
        // app itself would.
        SubmitDuplicateReqst form = Robolectric.buildActivity(SubmitDuplicateReqst.class, submit).setup().get();
        assertEquals("Duplicate Migration", text(form, R.id.txtServiceName));
        ((EditText) form.findViewById(R.id.etAddress)).setText("12 Arera Colony, Bhopal");
        ((EditText) form.findViewById(R.id.etMobileNo)).setText("9876543210");
        ((EditText) form.findViewById(R.id.etEmailID)).setText("asha@example.com");
        form.findViewById(R.id.btnSubmit).performClick();
        Intent review = nextStarted(form);
        assertEquals(ReviewPayment.class.getName(), review.getComponent().getClassName());
        Struct_MPOPaymentReqst payment = review.getParcelableExtra("PaymentDetails");
        // The application number comes from the reply, so only its shape is checked: "D" followed
        // by seven digits.
        assertTrue(payment.get_ApplicationNo().matches("D\\d{7}"));
        assertEquals("300", payment.get_TransAmt());
        assertEquals("9876543210", payment.get_MobileNo());
    }

    @Test
    public void unknownRollNumberShowsTheServersMessage() throws Exception {
        getDetails("10th", "999999999");
        TextView result = (TextView) screen.findViewById(R.id.txtResult);
        waitFor(() -> result.getVisibility() == View.VISIBLE);
        assertEquals("No record found for the given details", result.getText().toString());
    }

    @Test
    public void anEmptyReplyShowsNoDetails() throws Exception {
        // This roll number gets an empty reply, which must show "No Details Found!" and keep the
        // result panel hidden.
        getDetails("10th", "241000103");
        TextView result = (TextView) screen.findViewById(R.id.txtResult);
        waitFor(() -> result.getVisibility() == View.VISIBLE);
        assertEquals("No Details Found!", result.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.lnlResult).getVisibility());
    }

    @Test
    public void noClassChosenAsksForIt() {
        // No waitFor is used here, because choosing the prompt entry fails before any background
        // task starts.
        getDetails("Select Class", "241000101");
        assertEquals("Please Select Class", StandIn.alertMessage());
    }
}
