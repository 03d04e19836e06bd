/*
 * Shows the text passed in the "mssg" extra, which is empty when the extra is missing, and a Home
 * button that starts MainActivity.
 */
package in.mpo.mpopayment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import in.mpo.mpbse.MainActivity;
import in.mpo.mpbse.R;

/**
 * This Class shows the message that the payment gateway returned
 */
public class PaymentResponse extends Activity {
	TextView txtResponseMSG;
	Button btnHome;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_response);
		txtResponseMSG = (TextView) findViewById(R.id.txtResponseMSG);
		btnHome = (Button) findViewById(R.id.btnHome);
		txtResponseMSG.setText(getIntent().getStringExtra("mssg"));

		btnHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// MainActivity is started on top of this screen; this screen is not finished.
				Intent intent = new Intent(PaymentResponse.this, MainActivity.class);
				startActivity(intent);
			}
		});
	}
}
