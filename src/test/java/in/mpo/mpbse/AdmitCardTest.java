/*
 * Robolectric tests that drive AdmitCard through its application number field and download button,
 * after StandIn.server() runs before each test. They check four cases. A found card is saved as a
 * PDF under MPBSE in external storage and opened through a content URI. A failed save shows the
 * slow-connection alert and opens nothing. An unknown number shows the server's text. A
 * seven-character number is refused before any request.
 */
package in.mpo.mpbse;

import static in.mpo.mpbse.StandIn.nextStarted;
import static in.mpo.mpbse.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdmitCardTest {
    private AdmitCard screen;

    @Before
    public void open() throws Exception {
        StandIn.server();
        screen = Robolectric.buildActivity(AdmitCard.class).setup().get();
    }

    /**
     * Types the number and clicks the button, as a user would, so both the field check and the
     * background task run.
     */
    private void download(String appNo) {
        EditText field = (EditText) screen.findViewById(R.id.etAppNo);
        field.setText(appNo);
        screen.findViewById(R.id.btnAdmitCard).performClick();
    }

    @Test
    public void knownApplicationSavesThePdfAndOpensAViewer() throws Exception {
        download("M2400101");
        Intent view = nextStarted(screen);
        File pdf = new File(Environment.getExternalStorageDirectory(), "MPBSE/M2400101.pdf");
        // ISO-8859-1 maps each byte to one char, so the binary PDF can be searched as text without
        // decoding errors.
        String saved = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(saved.startsWith("%PDF"));
        assertTrue(saved.contains("ASHA SHARMA") && saved.contains("241000101"));
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("content", view.getData().getScheme());
        assertEquals("in.mpo.mpbse.my.package.name.provider", view.getData().getAuthority());
        assertTrue(view.getData().getPath().endsWith("/M2400101.pdf"));

        // With no PDF viewer installed, a toast says so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, Robolectric throws ActivityNotFoundException for a view intent
        // that no activity resolves, and the screen turns that into the toast.
        download("M2400101");
        waitFor(() -> "No Application available to view PDF".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aCardThatCanNotBeSavedIsToldOfAndNotOpened() throws Exception {
        // A file named MPBSE where the folder should be
        assertTrue(new File(Environment.getExternalStorageDirectory(), "MPBSE").createNewFile());
        // A plain file at the folder's path makes the save fail, and the screen reports this with
        // the same alert it uses for a network failure.
        download("M2400101");
        waitFor(() -> "Your internet connection is slow, Please try again later".equals(StandIn.alertMessage()));
        // Lets any remaining background work finish before asserting that no activity was started.
        StandIn.finishBackgroundWork();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void unknownApplicationShowsTheServersMessage() throws Exception {
        download("X0000000");
        TextView result = (TextView) screen.findViewById(R.id.txtResult);
        waitFor(() -> result.getVisibility() == View.VISIBLE);
        assertEquals("No admit card found for Application No. X0000000", result.getText().toString());
    }

    @Test
    public void sevenCharactersSendNothing() {
        // Seven characters fail the field check, so the field gets an error and no progress dialog
        // is ever created.
        download("M240010");
        assertNotNull(((EditText) screen.findViewById(R.id.etAppNo)).getError());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
