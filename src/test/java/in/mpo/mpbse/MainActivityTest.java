/*
 * Tests of the home screen's grid. The first test clicks positions 0 to 5 and checks which
 * activity each one starts, including the Service extra for the two exam-centre entries. It then
 * clicks position 6, which starts a scanner for a result, and feeds a scan back to check that
 * SCAN_RESULT reaches ShowResult as QRDetails. The second test checks that
 * AlertService.getActivity returns the activity that has just been resumed.
 */
package in.mpo.mpbse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachEntryOpensItsScreenAndTheScanReachesShowResult() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = (GridView) home.findViewById(R.id.gridview);
        ShadowActivity shadow = shadowOf(home);
        // Grid positions 0 to 5 in order; positions 4 and 5 both open ExamCenterChange and differ
        // only in the Service extra, "Form" or "Rec".
        Class<?>[] screens = {MPBSEResult.class, AdmitCard.class, DuplicateRequest.class, Retotal.class,
                ExamCenterChange.class, ExamCenterChange.class};
        for (int i = 0; i < screens.length; i++) {
            // A null view is enough: performItemClick calls the grid's item click listener with
            // the given position and id.
            grid.performItemClick(null, i, i);
            Intent started = shadow.getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            if (i >= 4)
                assertEquals(i == 4 ? "Form" : "Rec", started.getStringExtra("Service"));
        }

        grid.performItemClick(null, 6, 6);
        // Position 6 starts the scanner with startActivityForResult, so the scan is read back from
        // the recorded request.
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
        // The scanner's answer goes back through onActivityResult, and the text must reach
        // ShowResult unchanged.
        shadow.receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "<p>Valid</p>"));
        Intent show = shadow.getNextStartedActivity();
        assertEquals(ShowResult.class.getName(), show.getComponent().getClassName());
        assertEquals("<p>Valid</p>", show.getStringExtra("QRDetails"));
    }

    @Test
    public void alertServiceFindsTheResumedActivity() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(home, AlertService.getActivity());
    }
}
