/*
 * Second step of a duplicate document request. It receives a Struct_DuplicateReqst under
 * "StDetails", shows its roll number and document type, and takes the address, mobile, e-mail and
 * AadharNo fields. Submit validates the contact fields, checks the network and runs a
 * SubmitDuplicate task that sends everything with CreatedBy "Mobile". A reply with a
 * "DuplicateDetails" JSON array becomes a Struct_MPOPaymentReqst, passed to ReviewPayment under
 * "PaymentDetails"; other replies show an alert or a message. The task shares resTxt and the
 * dialog with the activity and is cancelled in onDestroy.
 */
package in.mpo.mpbse;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import in.mpo.database.ShowAlert;
import in.mpo.mpopayment.ReviewPayment;
import in.mpo.mpopayment.Struct_MPOPaymentReqst;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the contact details for a verified duplicate document request, submits it and goes on to
 * the payment review.
 */
public class SubmitDuplicateReqst extends Activity {
    private static String URL = Validation.WebServiceURL("MPBSE");
    private ProgressDialog dialog;
    TextView txtRollNo, txtServiceName, txtResult;
    EditText etAddress, etMobileNo, etEmailID, etAadharNo;
    Button btnSubmit, btnBack;
    String resTxt = null;
    ShowAlert alert = new ShowAlert();
    String alertMsg;
    Struct_DuplicateReqst struct_DuplicateReqst;
    String CreatedBy = "Mobile";

    private SubmitDuplicate submitDuplicate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpbse_submit_duplicate_reqst);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        dialog = new ProgressDialog(SubmitDuplicateReqst.this);
        // The starting intent must carry "StDetails", as DuplicateRequest sends it; the parcel is
        // read before any view is looked up.
        struct_DuplicateReqst = getIntent().getExtras().getParcelable("StDetails");
        txtRollNo = (TextView) findViewById(R.id.txtRollNo);
        txtServiceName = (TextView) findViewById(R.id.txtServiceName);
        txtResult = (TextView) findViewById(R.id.txtResult);
        etAddress = (EditText) findViewById(R.id.etAddress);
        etMobileNo = (EditText) findViewById(R.id.etMobileNo);
        etEmailID = (EditText) findViewById(R.id.etEmailID);
        etAadharNo = (EditText) findViewById(R.id.etAadharNo);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnBack = (Button) findViewById(R.id.btnBack);

        txtRollNo.setText(struct_DuplicateReqst.get_RollNo());
        // The label shown is the document type's display name, not the code that is sent.
        txtServiceName.setText(struct_DuplicateReqst.get_DocTypeSTR());
        etMobileNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(SubmitDuplicateReqst.this, DuplicateRequest.class);
                startActivity(intent);
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Any earlier failure message is hidden on each tap, so it does not stay next to a
                // new result.
                txtResult.setVisibility(View.GONE);
                // Only the address, mobile and e-mail are checked, each getting its own error
                // marker; AadharNo is sent as typed.
                if (!Retotal.contactDetails(etAddress, etMobileNo, etEmailID)) {
                } else if (Validation.isNetworkAvailable(SubmitDuplicateReqst.this)) {
                    submitDuplicate = new SubmitDuplicate();
                    submitDuplicate.execute();
                } else {
                    alertMsg = "We don't have found any internet connection in your phone, Please enable internet connection and try again.";
                    alert.showAlertDialog(SubmitDuplicateReqst.this, alertMsg, true);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (submitDuplicate != null && submitDuplicate.getStatus() != AsyncTask.Status.FINISHED) {
            submitDuplicate.cancel(true);
        }
        super.onDestroy();
    }

    private class SubmitDuplicate extends AsyncTask<String, Void, Boolean> {
        /**
         * Read on the UI thread when the task is created, so the values of the tap are sent and
         * later reused for the payment request.
         */
        String Address = etAddress.getText().toString().trim();
        String MobileNo = etMobileNo.getText().toString().trim();
        String EmailID = etEmailID.getText().toString().trim();
        String AadharNo = etAadharNo.getText().toString().trim();

        @Override
        protected void onPreExecute() {
            dialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean Result = false;
            resTxt = null;
            // A task cancelled before it starts returns null, and onPostExecute is not called for
            // it.
            if (isCancelled())
                return null;
            // Names and values pair up by position, so both arrays must keep the same order and
            // length, eleven each.
            String[] Parameter = {"RollNo", "Passyear", "Class", "ExamType", "DocType", "CentCode", "Address",
                    "MobileNo", "EmailID", "CreatedBy", "AadharNo"};
            String[] Values = {struct_DuplicateReqst.get_RollNo(), struct_DuplicateReqst.get_PassYear(),
                    struct_DuplicateReqst.get_ClassName(), struct_DuplicateReqst.get_ExamType(),
                    struct_DuplicateReqst.get_DocType(), struct_DuplicateReqst.get_CentCode(), Address,
                    MobileNo, EmailID, CreatedBy, AadharNo};
            try {
                resTxt = WebService.soapService("InsertStudentDetailsDuplicate", URL, Parameter, Values);
                if (resTxt.contains("anyType{}"))
                    resTxt = "No response from server!!";
                // Success needs the "DuplicateDetails" key and no "Null". The "anyType{}"
                // replacement text has neither, so that reply is reported as a failed submission.
                if (!resTxt.contains("Null") && resTxt.contains("DuplicateDetails"))
                    Result = true;
            } catch (Exception e) {
                e.printStackTrace();
                resTxt = "Error";
            }
            return Result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (dialog.isShowing())
                dialog.dismiss();
            if (result) {
                try {
                    JSONArray jsonMainNode = new JSONObject(resTxt).getJSONArray("DuplicateDetails");
                    // Only the last element of the array is used; with three entries, that is
                    // index 2.
                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(jsonMainNode.length() - 1);
                    // The two empty strings fill fields this request does not supply. The e-mail
                    // and mobile come from the form rather than the reply.
                    Struct_MPOPaymentReqst struct_MPOPaymentReqst = new Struct_MPOPaymentReqst(
                            jsonChildNode.getString("AppNo"),
                            "",
                            jsonChildNode.getString("TotalAmt"),
                            jsonChildNode.getString("ServiceName"),
                            jsonChildNode.getString("ServiceID"),
                            jsonChildNode.getString("ChildServiceName"),
                            jsonChildNode.getString("ChildServiceId"),
                            EmailID,
                            MobileNo,
                            jsonChildNode.getString("MSG"),
                            "");
                    Intent mpoPayment = new Intent(SubmitDuplicateReqst.this, ReviewPayment.class);
                    mpoPayment.putExtra("PaymentDetails", struct_MPOPaymentReqst);
                    startActivity(mpoPayment);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (resTxt.contains("Error")) {
                alertMsg = "Your internet connection is slow, Please try again later";
                alert.showAlertDialog(SubmitDuplicateReqst.this, alertMsg, true);
            } else {
                txtResult.setVisibility(View.VISIBLE);
                txtResult.setText("We are unable to submit your request!");
            }
        }
    }
}
