/*
 * Home screen: a portrait-locked grid of the SERVICES labels, where the tapped position picks the
 * screen to start. Positions 0 to 3 open their own activities. Positions 4 and 5 share
 * ExamCenterChange and pass a "Service" extra of "Form" or "Rec". Every other position asks an
 * outside scanner app for a QR code. The scan comes back through onActivityResult, which forwards
 * the scanned text to ShowResult under "QRDetails".
 */
package in.mpo.mpbse;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Toast;

/**
 * The home screen: a grid of the board's services, each opening its screen.
 */
public class MainActivity extends Activity {
    // The result of the outside QR scanner app comes back under this request code
    private static final int SCAN_REQUEST = 0;
    /**
     * The switch in onItemClick goes by position, not by text, so this order must match its case
     * numbers; inserting a label shifts the screen of every entry after it.
     */
    static final String[] SERVICES = {"Know Your Result", "Admit Card", "Duplicate Document Request", "Retotal",
            "Exam Center Change Form", "Exam Center Change Receipt", "Document Validator"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        GridView gridview = (GridView) findViewById(R.id.gridview);
        gridview.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, SERVICES));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                switch (position) {
                    case 0:
                        startActivity(new Intent(MainActivity.this, MPBSEResult.class));
                        break;
                    case 1:
                        startActivity(new Intent(MainActivity.this, AdmitCard.class));
                        break;
                    case 2:
                        startActivity(new Intent(MainActivity.this, DuplicateRequest.class));
                        break;
                    case 3:
                        startActivity(new Intent(MainActivity.this, Retotal.class));
                        break;
                    case 4:
                    case 5:
                        Intent intent = new Intent(MainActivity.this, ExamCenterChange.class);
                        // For example, a tap on "Exam Center Change Receipt" at position 5 sends
                        // "Rec".
                        intent.putExtra("Service", position == 4 ? "Form" : "Rec");
                        startActivity(intent);
                        break;
                    // With the current seven labels, only position 6, "Document Validator",
                    // reaches this branch.
                    default:
                        try {
                            // The implicit SCAN intent needs an installed app that answers it;
                            // without one, startActivityForResult throws
                            // ActivityNotFoundException, which becomes a toast.
                            startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), SCAN_REQUEST);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(MainActivity.this, "No Application available to scan QR Code", Toast.LENGTH_SHORT).show();
                        }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checking RESULT_OK skips a cancelled scan, whose data need not carry a result.
        if (requestCode == SCAN_REQUEST && resultCode == RESULT_OK) {
            Intent intent = new Intent(MainActivity.this, ShowResult.class);
            intent.putExtra("QRDetails", data.getStringExtra("SCAN_RESULT"));
            startActivity(intent);
        }
    }
}
