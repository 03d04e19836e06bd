/*
 * Runs the home screen once against the BoardServer and prints each grid entry's toString, as a
 * way to start the app from the test runner.
 */
package in.mpo.mpbse;

import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, outside the normal test run (`mvn -q test -Dtest=StartApp`): starts the
 * stand-in board server, launches the home screen under Robolectric and prints its entries.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandIn.server();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = (GridView) home.findViewById(R.id.gridview);
        System.out.println("MPBSE home screen:");
        // Reads the entries through the grid's adapter, so they appear in the order the screen
        // shows them.
        for (int i = 0; i < grid.getCount(); i++)
            System.out.println("  " + grid.getItemAtPosition(i));
    }
}
