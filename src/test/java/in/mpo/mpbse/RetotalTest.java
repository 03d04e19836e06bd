/*
 * Tests of the retotalling flow. getDetails picks class, exam type and year in the spinners, fills
 * in roll number and contact details, and clicks the details button. When the lookup succeeds,
 * Retotal starts SubmitSubject, and subjects() builds that activity from the recorded intent.
 * SubmitSubject lists the subjects on offer and sends the ticked ones as a Struct_MPOPaymentReqst
 * to ReviewPayment. The remaining tests cover the server's message for an unknown roll number and
 * the field checks that run before any request.
 */
package in.mpo.mpbse;

import static in.mpo.mpbse.StandIn.nextStarted;
import static in.mpo.mpbse.StandIn.select;
import static in.mpo.mpbse.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import in.mpo.mpopayment.ReviewPayment;
import in.mpo.mpopayment.Struct_MPOPaymentReqst;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RetotalTest {
    private Retotal screen;

    @Before
    public void open() throws Exception {
        StandIn.server();
        screen = Robolectric.buildActivity(Retotal.class).setup().get();
    }

    private void getDetails(String rollNo, String mobileNo, String emailID) {
        // select matches items by their text, so these labels must be in the spinners' lists; a
        // label that is missing leaves the selection as it was.
        select((Spinner) screen.findViewById(R.id.spnClass), "10th");
        select((Spinner) screen.findViewById(R.id.spnExamType), "Main");
        select((Spinner) screen.findViewById(R.id.spnPassYear), "2024");
        ((EditText) screen.findViewById(R.id.etRollNo)).setText(rollNo);
        ((EditText) screen.findViewById(R.id.etAddress)).setText("12 Arera Colony, Bhopal");
        ((EditText) screen.findViewById(R.id.etMobileNo)).setText(mobileNo);
        ((EditText) screen.findViewById(R.id.etEmailID)).setText(emailID);
        // The fields are checked on this click, and a request goes out only when they pass, as
        // contactDetailsAreCheckedBeforeAnyRequest shows.
        screen.findViewById(R.id.btnGetDtls).performClick();
    }

    private SubmitSubject subjects() throws InterruptedException {
        getDetails("241000101", "9876543210", "asha@example.com");
        // The details reply is handled in the background, so nextStarted waits until SubmitSubject
        // has been started.
        Intent submit = nextStarted(screen);
        assertEquals(SubmitSubject.class.getName(), submit.getComponent().getClassName());
        // Robolectric records started activities instead of launching them, so the next screen is
        // built from the captured intent.
        return Robolectric.buildActivity(SubmitSubject.class, submit).setup().get();
    }

    @Test
    public void unpaidSubjectsAreOfferedAndTwoTickedReachThePaymentReview() throws Exception {
        SubmitSubject subjects = subjects();
        ListView list = (ListView) subjects.findViewById(R.id.lstSubject);
        ListAdapter adapter = list.getAdapter();
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            offered.add(((CollegeMaster) adapter.getItem(i)).getCode());
        // Code 102 is missing from the list; going by the test's name, only subjects not yet paid
        // for are offered.
        assertEquals(List.of("101", "103", "104", "105", "106", "107"), offered);

        // Ticks rows 0 and 3, codes 101 and 105; getView builds each row through the adapter, so
        // the click goes through the adapter's own checkbox handling.
        for (int i : new int[]{0, 3})
            adapter.getView(i, null, list).findViewById(R.id.chckBox).performClick();
        subjects.findViewById(R.id.btnSubmit).performClick();
        Intent review = nextStarted(subjects);
        assertEquals(ReviewPayment.class.getName(), review.getComponent().getClassName());
        Struct_MPOPaymentReqst payment = review.getParcelableExtra("PaymentDetails");
        // The amount travels as a string: "200" for the two ticked subjects.
        assertEquals("200", payment.get_TransAmt());
        assertEquals("Retotal", payment.get_ChildServiceName());
    }

    @Test
    public void submitWithNoSubjectTickedAsksForOne() throws Exception {
        SubmitSubject subjects = subjects();
        ListView list = (ListView) subjects.findViewById(R.id.lstSubject);
        CheckBox box = (CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.chckBox);
        // Ticking and then unticking the same box leaves none selected, so submission must respect
        // unticking and not just count clicks.
        box.performClick();
        box.performClick();
        subjects.findViewById(R.id.btnSubmit).performClick();
        // alertMessage reads the latest AlertDialog, and the text must match exactly, spelling
        // included.
        assertEquals("Please select atleast one subject!", StandIn.alertMessage());
    }

    @Test
    public void unknownRollNumberShowsTheServersMessage() throws Exception {
        getDetails("999999999", "9876543210", "asha@example.com");
        TextView result = (TextView) screen.findViewById(R.id.txtResult);
        // The server's message arrives from the background; txtResult turns visible once it has
        // been set.
        waitFor(() -> result.getVisibility() == View.VISIBLE);
        assertEquals("No record found for the given details", result.getText().toString());
    }

    @Test
    public void contactDetailsAreCheckedBeforeAnyRequest() {
        // A five-digit mobile number and an email with no domain both fail, while the address is
        // filled in and gets no error.
        getDetails("241000101", "98765", "asha@");
        assertNotNull(((EditText) screen.findViewById(R.id.etMobileNo)).getError());
        assertNotNull(((EditText) screen.findViewById(R.id.etEmailID)).getError());
        assertNull(((EditText) screen.findViewById(R.id.etAddress)).getError());
        // No dialog is shown, so no request started after the check failed.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anOptionalFieldIsCheckedOnceFilledIn() {
        EditText email = (EditText) screen.findViewById(R.id.etEmailID);
        // With false as the second argument the field is optional: an empty email passes, but once
        // text is entered it must be a valid address, and an error is set when it is not.
        assertTrue(Validation.isEmailAddress(email, false));
        email.setText("asha@");
        assertFalse(Validation.isEmailAddress(email, false));
        assertNotNull(email.getError());
    }
}
