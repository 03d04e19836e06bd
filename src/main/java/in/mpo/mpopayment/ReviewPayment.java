/*
 * Fetches the gateway payment string for the application passed in as PaymentDetails, shows the
 * charges, and opens PaymentView with that string. onCreate starts GetPaymentDtls, which calls
 * WebService.soapService on a background thread and judges success from the reply text. Its
 * onPostExecute then parses the JSON into the text views and into resPonse. The Pay button
 * forwards resPonse as the "Payment" extra. When resPonse ends up null, the button is disabled and
 * an alert explains why.
 */
package in.mpo.mpopayment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.mpo.database.ShowAlert;
import in.mpo.mpbse.MainActivity;
import in.mpo.mpbse.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * This Class is used for reviewing the payment details before going to the payment gateway
 *
 *
 */

public class ReviewPayment extends Activity {

	TextView etTransAmt,etTransID,etAppNo,etServiceName,etAppName,etPortalAmt,etTotalAmt,txtResult;
	Button btnPayment, btnHome, btnBack;
	Struct_MPOPaymentReqst Struct_MPOPaymentReqst;

	private GetPaymentDtls getPaymentDtls;

	private static String URL =in.mpo.mpbse.Validation.WebServiceURL("EPG");

	SoapObject request = null;
	SoapObject response = null;
	String resTxt = null;
	String[] responseRes;
	TextView txtNoResult;
	RelativeLayout relResult;
	LinearLayout lnlResult;
	String ReturnURL = "http://mpoandroid.mponline.gov.in/MPOWebservices/EPG/PaymentResponse.aspx";
	String resPonse, alertMsg;
	ShowAlert alert = new ShowAlert();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_review_payment);

		Bundle receivedData = getIntent().getExtras();
		Struct_MPOPaymentReqst = receivedData.getParcelable("PaymentDetails");

		etTransAmt = (TextView) findViewById(R.id.etTransAmt);
		etTransID = (TextView) findViewById(R.id.etTransID);
		etAppNo = (TextView) findViewById(R.id.etAppNo);
		etServiceName = (TextView) findViewById(R.id.etServiceName);
		etAppName = (TextView) findViewById(R.id.etAppName);
		etPortalAmt = (TextView) findViewById(R.id.etPortalAmt);
		etTotalAmt = (TextView) findViewById(R.id.etTotalAmt);
		txtResult = (TextView) findViewById(R.id.txtResult);
		btnPayment = (Button) findViewById(R.id.btnPayment);
		btnHome = (Button) findViewById(R.id.btnHome);
		btnBack = (Button) findViewById(R.id.btnBack);
		lnlResult = (LinearLayout) findViewById(R.id.lnlResult);

		// Without the parcel no request is made and Pay is disabled, since resPonse can then never
		// be set.
		if (receivedData != null && receivedData.getParcelable("PaymentDetails") != null) {
			txtResult.setText(Struct_MPOPaymentReqst.get_resMSG());
			getPaymentDtls = new GetPaymentDtls();
			getPaymentDtls.execute();
		} else {
			btnPayment.setEnabled(false);
		}

		ImageButton imgBtnHome=(ImageButton) findViewById(R.id.imgBtnHome);
		imgBtnHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(ReviewPayment.this,MainActivity.class);
				startActivity(intent);
			}
		});

		btnPayment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ReviewPayment.this, PaymentView.class);
				// resPonse is set only in onPostExecute, so it holds the parsed gateway string
				// once GetPaymentDtls has finished successfully.
				intent.putExtra("Payment", resPonse);
				startActivity(intent);
			}
		});

	}

	private class GetPaymentDtls extends AsyncTask<String, Void, Boolean> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onProgressUpdate(Void... progress) {
		}

		@Override
		protected Boolean doInBackground(String... unused) {

			Boolean noError = false;
			resTxt = null;
			String webMethod = "getPaymentString";
			// Service ID "2009" uses the getPaymentStringDTE method; every other ID uses
			// getPaymentString with the same parameters.
			if (Struct_MPOPaymentReqst.get_ServiceID().equals("2009")) {
				webMethod = "getPaymentStringDTE";

			}

			// A cancelled task's onPostExecute is not run, so this null is never unboxed there.
			if (isCancelled()) {
				return null;
			}

			try {
				// paramNames and paramVal are parallel: entry i of one names entry i of the other,
				// so both must keep the same length and positions.
				String[] paramNames = new String[] {
						"ApplicationID",
						"TransAmt",
						"serviceId",
						"ChildServiceID",
						"UserName",
						"EMailID",
						"MobileNo",
						"AppMode",
						"ReturnURL",
						"AppLastName"
				};
				String[] paramVal = new String[] {
						Struct_MPOPaymentReqst.get_ApplicationNo(),
						Struct_MPOPaymentReqst.get_TransAmt(),
						Struct_MPOPaymentReqst.get_ServiceID(),
						Struct_MPOPaymentReqst.get_ChildServiceID(),
						Struct_MPOPaymentReqst.get_UserName(),
						Struct_MPOPaymentReqst.get_eMailID(),
						Struct_MPOPaymentReqst.get_MobileNo(),
						"Android",
						ReturnURL,
						Struct_MPOPaymentReqst.get_ApplicationLastName(),
				};

				resTxt = WebService.soapService(webMethod, URL, paramNames, paramVal);

				if (resTxt.contains("anyType{}")){resTxt="No response from server!!";			}
				// && binds tighter than ||, so this fails when the text has both "&&" and "Error",
				// or contains "Null", or lacks "Payment". Example: soapService's "Error" and the
				// mapped no-response message both lack "Payment" and yield false.
				if (resTxt.contains("&&") && resTxt.contains("Error")|| resTxt.contains("Null") || !resTxt.contains("Payment")) {
					noError = false;
				} else {
					noError = true;
				}

			} catch (Exception e) {
				e.printStackTrace();
				resTxt = "Error";
				noError = false;
			}
			return noError;
		}

		protected void onPostExecute(Boolean result) {
			if (result) {
				try {
					// A reply containing "NM" is not parsed, leaving resPonse null so the alert
					// below runs.
					if (!resTxt.contains("NM")) {
						JSONObject mainObject = new JSONObject(resTxt);
						JSONArray payDepartment = mainObject.getJSONArray("Payment");
						for (int i = 0; i < payDepartment.length(); i++) {
							JSONObject mObject = payDepartment.getJSONObject(i);
							// The total is the requested amount plus PortalCharge, both parsed as
							// doubles: "100" and "10" give 110.0, shown as "110.0". A non-numeric
							// amount throws and lands in the catch. With several array entries
							// each one overwrites the fields, so the last entry is shown and sent.
							Double totalAmt = Double.parseDouble(Struct_MPOPaymentReqst.get_TransAmt()) + Double.parseDouble(mObject.getString("PortalCharge"));
							resPonse = mObject.getString("msg");
							etTransAmt.setText(Struct_MPOPaymentReqst.get_TransAmt());
							etTotalAmt.setText(String.valueOf(totalAmt));
							etPortalAmt.setText(mObject.getString("PortalCharge"));
							etTransID.setText(mObject.getString("ReferenceNo"));
							etAppNo.setText(Struct_MPOPaymentReqst.get_ApplicationNo());
							etServiceName.setText(Struct_MPOPaymentReqst.get_ServiceName());
							etAppName.setText(Struct_MPOPaymentReqst.get_ChildServiceName());
							lnlResult.setVisibility(View.VISIBLE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Reset because msg may already have been stored before a later field failed.
					resPonse = null;
				}
			}
			// Without the gateway's payment string there is nothing to pay: say why, and Pay stays off
			if (resPonse == null) {
				btnPayment.setEnabled(false);
				// Any text containing "Error" (soapService's failure value, the catch's value or a
				// server error reply) gives the connection message. Anything else, such as the
				// no-response message, gives "No Details Found!".
				alertMsg = resTxt.contains("Error") ? "Your internet connection is slow, Please try again later" : "No Details Found!";
				alert.showAlertDialog(ReviewPayment.this, alertMsg, true);
			}
		}
	}
	@Override
	protected void onDestroy() {
		// cancel(true) interrupts the worker and keeps onPostExecute from touching this destroyed
		// screen's views.
		if (getPaymentDtls != null && getPaymentDtls.getStatus() != AsyncTask.Status.FINISHED) {
			getPaymentDtls.cancel(true);
		}
		super.onDestroy();
	}


}
