/*
 * Tests of the result lookup screen, MPBSEResult, against the BoardServer started before each
 * test. lookUp types a roll number and an application number and clicks the button, as a user
 * would. The reply is handled in the background, so tests wait for a layout to become visible
 * before reading any field: lnlResult when a marksheet comes back, relResult when it does not. The
 * known roll numbers cover a class 10 record, a class 10 record with an empty remark and a class
 * 12 record.
 */
package in.mpo.mpbse;

import static in.mpo.mpbse.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MPBSEResultTest {
    private MPBSEResult screen;

    @Before
    public void open() throws Exception {
        StandIn.server();
        // A fresh activity for each test, built after the server is running.
        screen = Robolectric.buildActivity(MPBSEResult.class).setup().get();
    }

    /**
     * Fills both fields and clicks, so input validation and the background request run exactly as
     * they do for a user.
     */
    private void lookUp(String rollNo, String appNo) {
        EditText roll = (EditText) screen.findViewById(R.id.etRollNumber);
        roll.setText(rollNo);
        ((EditText) screen.findViewById(R.id.etAppNo)).setText(appNo);
        screen.findViewById(R.id.btnGetResult).performClick();
    }

    private String text(int id) {
        return StandIn.text(screen, id);
    }

    private boolean shown(int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void waitForMarksheet() throws InterruptedException {
        // lnlResult holds the marksheet, so its becoming visible marks that the reply has been
        // read and shown.
        waitFor(() -> shown(R.id.lnlResult));
    }

    @Test
    public void class10MarksheetWithBestFive() throws Exception {
        lookUp("241000101", "M2400101");
        waitForMarksheet();
        assertEquals("10th (HSC)", text(R.id.etClassName));
        // The name line has two spaces on each side of the colon, and the assertion needs them
        // exactly.
        assertEquals("Name  :  ASHA SHARMA", text(R.id.txtName));
        assertEquals("MATHEMATICS", text(R.id.txtSubName4));
        assertEquals("72", text(R.id.txtTHMarks4));
        assertEquals("20", text(R.id.txtPTMarks4));
        assertEquals("92", text(R.id.txtTotalMarks4));
        assertEquals("18", text(R.id.txtPTMarks1));
        assertEquals("475", text(R.id.etGrandTotal));
        // The "#" on txtBQ6 and the empty txtBQ4 show that the BQ marker is set subject by
        // subject, not on every row.
        assertEquals("#", text(R.id.txtBQ6));
        assertEquals("", text(R.id.txtBQ4));
        assertEquals("## MERIT IN MATHEMATICS", text(R.id.txtRemarkMSG));
        assertEquals(true, shown(R.id.tblAddSubj) && shown(R.id.txtDOB) && shown(R.id.lnlInfo));
    }

    @Test
    public void class10MarksheetWithEmptyRemark() throws Exception {
        lookUp("241000102", "M2400102");
        waitForMarksheet();
        assertEquals("Name  :  RAVI VERMA", text(R.id.txtName));
        // An empty remark still gets the "## " prefix, so the prefix is added whatever the text.
        assertEquals("## ", text(R.id.txtRemarkMSG));
        assertEquals("#", text(R.id.txtBQ4));
        assertEquals(false, shown(R.id.tblAddSubj));
    }

    @Test
    public void class12MarksheetHidesDobAndExtraActivities() throws Exception {
        lookUp("241200201", "H2400201");
        waitForMarksheet();
        assertEquals("12th (HSSC)", text(R.id.etClassName));
        assertEquals("364", text(R.id.etGrandTotal));
        // For class 12 the date of birth and the lnlInfo block are hidden, while the class 10 test
        // sees them shown.
        assertEquals(false, shown(R.id.txtDOB));
        assertEquals(false, shown(R.id.lnlInfo));
    }

    @Test
    public void unknownRollNumberShowsNoDetailsAndClearsTheInputs() throws Exception {
        lookUp("999999999", "M2400101");
        // A failed lookup shows relResult instead of lnlResult, so the wait watches that layout.
        waitFor(() -> shown(R.id.relResult));
        assertEquals("No Details Found!", text(R.id.txtResult));
        // Both inputs are emptied after a failed lookup.
        assertEquals("", text(R.id.etRollNumber));
        assertEquals("", text(R.id.etAppNo));
        assertEquals(false, shown(R.id.lnlResult));
    }

    @Test
    public void emptyApplicationNumberSendsNothing() {
        lookUp("241000101", "");
        // An empty application number sets an error on that field, and no dialog means the lookup
        // went no further.
        assertNotNull(((EditText) screen.findViewById(R.id.etAppNo)).getError());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
