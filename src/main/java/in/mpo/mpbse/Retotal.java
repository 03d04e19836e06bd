/*
 * Retotal lookup screen. The user enters a roll number, class, exam type, pass year and contact
 * details. On a tap the form is validated, the network is checked, and a CheckRetotalDtls task
 * asks the web service for the student's subjects. A good reply is split into a Struct_Retotal and
 * passed to SubmitSubject under "StDetails"; a bad one shows an alert or a message in txtResult.
 * The task shares resTxt and the progress dialog with the activity, and onDestroy cancels a task
 * that is still running.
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
import android.widget.Spinner;
import android.widget.TextView;

import in.mpo.database.ShowAlert;

import java.util.Arrays;

/**
 * Looks up the subjects of a student for retotalling and hands them on to SubmitSubject.
 */
public class Retotal extends Activity {
    /**
     * The service URL is looked up once, when the class loads, and shared by every instance.
     */
    private static String URL = Validation.WebServiceURL("MPBSE");
    private ProgressDialog dialog;
    EditText etRollNo, etAddress, etMobileNo, etEmailID, etAadharNo;
    Spinner spnClass, spnExamType, spnPassYear;
    Button btnGetDtls, btnBack;
    TextView txtResult;
    String resTxt = null;
    ShowAlert alert = new ShowAlert();
    String alertMsg;

    private CheckRetotalDtls checkRetotalDtls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpbse_retotal);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        dialog = new ProgressDialog(Retotal.this);
        etRollNo = (EditText) findViewById(R.id.etRollNo);
        spnClass = (Spinner) findViewById(R.id.spnClass);
        spnExamType = (Spinner) findViewById(R.id.spnExamType);
        spnPassYear = (Spinner) findViewById(R.id.spnPassYear);
        etAddress = (EditText) findViewById(R.id.etAddress);
        etMobileNo = (EditText) findViewById(R.id.etMobileNo);
        etEmailID = (EditText) findViewById(R.id.etEmailID);
        etAadharNo = (EditText) findViewById(R.id.etAadharNo);
        btnGetDtls = (Button) findViewById(R.id.btnGetDtls);
        btnBack = (Button) findViewById(R.id.btnBack);
        txtResult = (TextView) findViewById(R.id.txtResult);

        // The length filters only cap typing at 9 and 10 characters; the validators still check
        // the content.
        etRollNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        etMobileNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        // The class and exam type entries are SpinnerObjects, cast below to read their ids; the
        // pass year is sent as its shown text.
        DuplicateRequest.fillSpinners(this, spnClass, spnExamType, spnPassYear);

        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Retotal.this, MainActivity.class);
                startActivity(intent);
            }
        });

        btnGetDtls.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String ClassName = ((SpinnerObject) spnClass.getSelectedItem()).getId();
                String ExamType = ((SpinnerObject) spnExamType.getSelectedItem()).getId();
                // Field validation runs first, so each field's error shows even when offline. The
                // class and exam type are checked only once a connection exists, and an id of "0"
                // counts as no choice.
                if (!checkValidation()) {
                } else if (Validation.isNetworkAvailable(Retotal.this)) {
                    if (ClassName.equals("0")) {
                        alertMsg = "Please Select Class";
                        alert.showAlertDialog(Retotal.this, alertMsg, true);
                    } else if (ExamType.equals("0")) {
                        alertMsg = "Please Select Exam Type";
                        alert.showAlertDialog(Retotal.this, alertMsg, true);
                    } else {
                        // A new task is created for each tap, because an AsyncTask can be executed
                        // only once.
                        checkRetotalDtls = new CheckRetotalDtls();
                        checkRetotalDtls.execute();
                    }
                } else {
                    alertMsg = "We don't have found any internet connection in your phone, Please enable internet connection and try again.";
                    alert.showAlertDialog(Retotal.this, alertMsg, true);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // After cancel(true), onPostExecute does not run, so the finished call touches neither the
        // dialog nor the views of a destroyed activity.
        if (checkRetotalDtls != null && checkRetotalDtls.getStatus() != AsyncTask.Status.FINISHED) {
            checkRetotalDtls.cancel(true);
        }
        super.onDestroy();
    }

    private class CheckRetotalDtls extends AsyncTask<String, Void, Boolean> {
        /**
         * These fields are read when the task is constructed on the UI thread, so the request uses
         * the values at the moment of the tap even if the user edits them later.
         */
        String ClassName = ((SpinnerObject) spnClass.getSelectedItem()).getId();
        String ExamType = ((SpinnerObject) spnExamType.getSelectedItem()).getId();
        String YearPass = spnPassYear.getSelectedItem().toString();
        String RollNum = etRollNo.getText().toString().trim();
        String Address = etAddress.getText().toString().trim();
        String MobileNo = etMobileNo.getText().toString().trim();
        String EmailID = etEmailID.getText().toString().trim();
        String AadharNo = etAadharNo.getText().toString().trim();

        @Override
        protected Boolean doInBackground(String... arg0) {
            Boolean statusOk = false;
            resTxt = null;
            // A task cancelled before it starts returns null. Cancelled tasks never reach
            // onPostExecute, so this null is never unboxed there.
            if (isCancelled()) {
                return null;
            }
            String[] parameters = new String[]{"RollNo", "passYear", "examType", "passClass"};
            String[] values = new String[]{RollNum, YearPass, ExamType, ClassName};
            try {
                resTxt = WebService.soapService("getStudentDtlsRetotal", URL, parameters, values);
                // The replacement message has no "##", so the check below fails and the user sees
                // "No Details Found!".
                if (resTxt.contains("anyType{}")) {
                    resTxt = "No response from server!!";
                }
                // A good reply is the centre code, then code##name##marks##paid of seven subjects
                statusOk = !(resTxt.contains("&&") || resTxt.contains("Error") || resTxt.contains("Null") || !resTxt.contains("##"));
            } catch (Exception e) {
                e.printStackTrace();
                // A thrown call leaves statusOk false and sets "Error", which onPostExecute
                // reports as a slow connection.
                resTxt = "Error";
            }
            return statusOk;
        }

        protected void onPostExecute(Boolean result) {
            // The dialog is dismissed before branching, so it closes on every outcome.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (result) {
                // Unused subjects come as empty fields, so the trailing ones are kept
                String[] details = resTxt.split("##", -1);
                // details[0] is the centre code, and elements 1 to 28 are the seven subjects with
                // four fields each. copyOfRange pads with null when the reply is shorter and drops
                // anything past index 28. For example, a reply of 21 fields gives 20 subject
                // values and 8 nulls.
                Struct_Retotal data = new Struct_Retotal(RollNum, details[0], YearPass, ExamType, ClassName, "RT",
                        Address, MobileNo, EmailID, AadharNo, Arrays.copyOfRange(details, 1, 29));
                // Hiding txtResult clears a message left from an earlier failed lookup before the
                // next screen opens.
                txtResult.setVisibility(View.GONE);
                Intent i = new Intent(Retotal.this, SubmitSubject.class);
                i.putExtra("StDetails", data);
                startActivity(i);
            } else {
                // "Error" is tested first because it marks a thrown call. Next comes a server
                // message after "&&", and any other failure shows the fixed text.
                if (resTxt.contains("Error")) {
                    alertMsg = "Your internet connection is slow, Please try again later";
                    alert.showAlertDialog(Retotal.this, alertMsg, true);
                } else if (resTxt.contains("&&")) {
                    // Only the text between the first and second "&&" is shown; for example, a
                    // reply of "E&&No record found" shows "No record found".
                    txtResult.setText(resTxt.split("&&")[1]);
                } else {
                    txtResult.setText("No Details Found!");
                }
                txtResult.setVisibility(View.VISIBLE);
            }
        }

        /**
         * onPreExecute runs on the UI thread before doInBackground, so the dialog is already up
         * while the call is made.
         */
        protected void onPreExecute() {
            dialog.show();
        }
    }

    /**
     * Both checks always run, with no early return, so every invalid field gets its error marker
     * in one pass.
     */
    private boolean checkValidation() {
        boolean ret_code = true;
        if (!DuplicateRequest.RollNo(etRollNo, "Enter Valid Roll No."))
            ret_code = false;
        if (!contactDetails(etAddress, etMobileNo, etEmailID))
            ret_code = false;
        return ret_code;
    }

    /**
     * The contact details of a request: address required, a 10-digit mobile number and a valid
     * e-mail address. Every field gets its own error in one pass.
     */
    public static boolean contactDetails(EditText etAddress, EditText etMobileNo, EditText etEmailID) {
        boolean ret_code = true;
        if (!Validation.hasText(etAddress, "Address can not be blank!"))
            ret_code = false;
        if (!Validation.isValid(etMobileNo, "\\d{10}", "Enter Valid Mobile No.", true))
            ret_code = false;
        if (!Validation.isEmailAddress(etEmailID, true))
            ret_code = false;
        return ret_code;
    }
}
