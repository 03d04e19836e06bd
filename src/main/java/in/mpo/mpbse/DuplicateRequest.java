/*
 * Looks up a candidate's record by class, exam type, document type, pass year and roll number
 * through a SOAP call. If the person confirms it, the screen passes the same lookup values on to
 * SubmitDuplicateReqst. The details button first checks the roll number on the field, then the
 * network, then each spinner selection, and only then starts a new CheckCandidateDtls. That task
 * copies the form values when it is built, calls getStudentDtls in the background, and fills the
 * result views from the "##"-separated reply. The verify button reads those copied values from the
 * last task, so it relies on a lookup having run first; onDestroy cancels a lookup that is still
 * running.
 */
package in.mpo.mpbse;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import in.mpo.database.ShowAlert;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

@SuppressWarnings("deprecation")
public class DuplicateRequest extends Activity {
    /**
     * Resolved once, when the class is initialised, and shared by every instance.
     */
    private static String URL = Validation.WebServiceURL("MPBSE");
    private ProgressDialog dialog;
    Context context = null;
    EditText etRollNo;
    Spinner spnClass, spnExamType, spnDocType, spnPassYear;
    Button btnGetDtls, btnVerifyRQ, btnBack;
    TextView txtResult, txtHeading, rtName, rtFatherName, rtMotherName, rtDOB, rtRegPvt, rtEnRoll, rtCentCode;
    TextView rtSchCode, rtEduRes;
    LinearLayout lnlResult;
    /**
     * Raw reply of the latest lookup: doInBackground writes it and onPostExecute reads it to
     * choose which views to show.
     */
    String resTxt = null;
    SoapObject request = null;
    SoapObject response = null;
    ShowAlert alert = new ShowAlert();
    String alertMsg;
    CheckBox chckVerify;
    /**
     * Ids read from the spinners on each details click; the verify click overwrites them with the
     * values copied into the last task.
     */
    String ClassName, ExamType, DocType, YearPass;

    /**
     * Most recent lookup; verify reads its copied inputs and onDestroy cancels it if it has not
     * finished.
     */
    private CheckCandidateDtls checkCandidateDtls;
    String[] responseResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpbse_duplicate_reqst);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = getApplicationContext();
        // Built on the activity rather than the application context stored above, since a dialog
        // needs an activity window.
        dialog = new ProgressDialog(DuplicateRequest.this);
        spnClass = (Spinner) findViewById(R.id.spnClass);
        spnExamType = (Spinner) findViewById(R.id.spnExamType);
        spnDocType = (Spinner) findViewById(R.id.spnDocType);
        spnPassYear = (Spinner) findViewById(R.id.spnPassYear);
        txtResult = (TextView) findViewById(R.id.txtResult);
        etRollNo = (EditText) findViewById(R.id.etRollNo);
        btnGetDtls = (Button) findViewById(R.id.btnGetDtls);
        btnVerifyRQ = (Button) findViewById(R.id.btnVerifyRQ);
        btnBack = (Button) findViewById(R.id.btnBack);
        txtHeading = (TextView) findViewById(R.id.txtHeading);
        etRollNo.setFilters(new InputFilter[]{numericFilter});

        rtName = (TextView) findViewById(R.id.rtName);
        rtFatherName = (TextView) findViewById(R.id.rtFName);
        rtMotherName = (TextView) findViewById(R.id.rtMotherName);
        rtDOB = (TextView) findViewById(R.id.rtDOB);
        rtEnRoll = (TextView) findViewById(R.id.rtEnRoll);
        rtCentCode = (TextView) findViewById(R.id.rtCentCode);
        rtSchCode = (TextView) findViewById(R.id.rtSchCode);
        rtRegPvt = (TextView) findViewById(R.id.rtRegPvt);
        rtEduRes = (TextView) findViewById(R.id.rtEduRes);
        chckVerify = (CheckBox) findViewById(R.id.chckVerify);
        lnlResult = (LinearLayout) findViewById(R.id.lnlResult);

        // Replaces the filter array set earlier, adding a 9-character cap; together with the
        // 8-character minimum in RollNo, only 8- or 9-character roll numbers get through.
        etRollNo.setFilters(new InputFilter[]{numericFilter, new InputFilter.LengthFilter(9)});

        // Class, exam type and pass year lists are built by the shared static helper; only the
        // document type list is specific to this screen.
        fillSpinners(this, spnClass, spnExamType, spnPassYear);

        // Id "0" marks the placeholder entry, which the details click rejects; the other ids are
        // what getStudentDtls receives as docType.
        List<SpinnerObject> forDocType = new ArrayList<>();
        forDocType.add(new SpinnerObject("0", "Select Document Type"));
        forDocType.add(new SpinnerObject("DMa", "Duplicate Marksheet"));
        forDocType.add(new SpinnerObject("DCe", "Duplicate Certificate"));
        forDocType.add(new SpinnerObject("DMi", "Duplicate Migration"));
        ArrayAdapter<SpinnerObject> dataForDocType = new ArrayAdapter<SpinnerObject>(this, android.R.layout.simple_spinner_item, forDocType);
        dataForDocType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnDocType.setAdapter(dataForDocType);

        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Starts a new MainActivity without finishing this one.
                Intent intent = new Intent(DuplicateRequest.this, MainActivity.class);
                startActivity(intent);
            }
        });

        btnGetDtls.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Hides the keyboard so the alert or the result panel is not covered.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                ClassName = ((SpinnerObject) spnClass.getSelectedItem()).getId();
                ExamType = ((SpinnerObject) spnExamType.getSelectedItem()).getId();
                DocType = ((SpinnerObject) spnDocType.getSelectedItem()).getId();
                // The pass year spinner holds plain strings, so it is read with toString instead
                // of being cast to SpinnerObject.
                YearPass = spnPassYear.getSelectedItem().toString();
                int rollNoLength = etRollNo.getText().length();
                // A failed roll number check shows its message on the field through setError and
                // stops here, before the network or the spinners are checked.
                if (!checkValidation()) {
                } else if (Validation.isNetworkAvailable(DuplicateRequest.this)) {
                    if (ClassName == "0") {
                        alertMsg = "Please Select Class";
                        alert.showAlertDialog(DuplicateRequest.this, alertMsg, true);
                    } else if (ExamType == "0") {
                        alertMsg = "Please Select Exam Type";
                        alert.showAlertDialog(DuplicateRequest.this, alertMsg, true);
                    } else if (DocType == "0") {
                        alertMsg = "Please Select Document Type";
                        alert.showAlertDialog(DuplicateRequest.this, alertMsg, true);
                    } else if (rollNoLength <= 7) {
                        alertMsg = "Please Enter Valid Roll Number";
                        alert.showAlertDialog(DuplicateRequest.this, alertMsg, true);
                    } else {
                        // A fresh task is made for each lookup because an AsyncTask can be
                        // executed only once; its field initialisers copy the form values at this
                        // moment.
                        checkCandidateDtls = new CheckCandidateDtls();
                        checkCandidateDtls.execute();
                    }
                } else {
                    alertMsg = "We don't have found any internet connection in your phone, Please enable internet connection and try again.";
                    alert.showAlertDialog(DuplicateRequest.this, alertMsg, true);
                }
            }
        });

        btnVerifyRQ.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Selections and roll number are those the shown details were looked up with, so
                // they match rtCentCode even when the form was edited after the lookup.
                ClassName = checkCandidateDtls.ClassName;
                ExamType = checkCandidateDtls.ExamType;
                DocType = checkCandidateDtls.DocType;
                YearPass = checkCandidateDtls.YearPass;
                String DocTyNm = checkCandidateDtls.DocTyNm;
                String CentreCd = rtCentCode.getText().toString();
                String rlNo = checkCandidateDtls.RollNum;

                // The record is handed on only after the confirmation box is ticked; otherwise the
                // box text turns red.
                if (chckVerify.isChecked()) {
                    // Centre code comes from the displayed result, and the other values come from
                    // the task that produced that result.
                    Struct_DuplicateReqst data = new Struct_DuplicateReqst(rlNo, CentreCd, YearPass, ExamType, DocType, DocTyNm, ClassName);
                    Intent i = new Intent(DuplicateRequest.this, SubmitDuplicateReqst.class);
                    i.putExtra("StDetails", data);
                    startActivity(i);
                } else {
                    chckVerify.setFocusable(true);
                    chckVerify.setFocusable(true);
                    chckVerify.setTextColor(getResources().getColor(R.color.Red));
                }
            }
        });
    }

    /**
     * Fills the class, exam type and pass year spinners that the lookup screens share.
     */
    static void fillSpinners(Context context, Spinner spnClass, Spinner spnExamType, Spinner spnPassYear) {
        // Id "0" is the placeholder that the details click rejects; "10" and "12" are sent as
        // passClass.
        List<SpinnerObject> forBseClass = new ArrayList<>();
        forBseClass.add(new SpinnerObject("0", "Select Class"));
        forBseClass.add(new SpinnerObject("10", "10th"));
        forBseClass.add(new SpinnerObject("12", "12th"));
        ArrayAdapter<SpinnerObject> dataForBseClass = new ArrayAdapter<SpinnerObject>(context, android.R.layout.simple_spinner_item, forBseClass);
        dataForBseClass.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnClass.setAdapter(dataForBseClass);

        List<SpinnerObject> forExamType = new ArrayList<>();
        forExamType.add(new SpinnerObject("0", "Select Exam Type"));
        forExamType.add(new SpinnerObject("M", "Main"));
        forExamType.add(new SpinnerObject("S", "Supp"));

        ArrayAdapter<SpinnerObject> dataForExamType = new ArrayAdapter<SpinnerObject>(context, android.R.layout.simple_spinner_item, forExamType);
        dataForExamType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnExamType.setAdapter(dataForExamType);

        ArrayList<String> years = new ArrayList<String>();
        // Years run from the current year down to 2003 inclusive, newest first, so the default
        // selection is the current year; the list holds the current year minus 2002 entries.
        int yr = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = yr; i >= 2003; i--)
            years.add(Integer.toString(i));
        ArrayAdapter<String> dataForPassYear = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, years);
        dataForPassYear.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnPassYear.setAdapter(dataForPassYear);
    }

    @Override
    protected void onDestroy() {
        // cancel(true) may interrupt the running call, and a cancelled task skips onPostExecute,
        // so no view is updated after destruction.
        if (checkCandidateDtls != null && checkCandidateDtls.getStatus() != AsyncTask.Status.FINISHED) {
            checkCandidateDtls.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * Field initialisers run on the UI thread when the click handler builds the task, so later
     * edits to the form change neither the request nor what verify reads.
     */
    private class CheckCandidateDtls extends AsyncTask<String, Void, Boolean> {
        String ClassName = ((SpinnerObject) spnClass.getSelectedItem()).getId();
        String ExamType = ((SpinnerObject) spnExamType.getSelectedItem()).getId();
        String DocType = ((SpinnerObject) spnDocType.getSelectedItem()).getId();
        /**
         * Text form of the selected document item, carried to the submit screen as DocTyNm.
         */
        String DocTyNm = spnDocType.getSelectedItem().toString();
        String YearPass = spnPassYear.getSelectedItem().toString();
        String RollNum = etRollNo.getText().toString();

        @Override
        protected Boolean doInBackground(String... arg0) {
            Boolean statusOk = false;
            // Cleared before the call so a reply from an earlier lookup cannot be read as this
            // one's.
            resTxt = null;
            // A null return never reaches onPostExecute, because a cancelled task does not call
            // it.
            if (isCancelled()) {
                return null;
            }
            String nameSpace = "getStudentDtls";
            // Names and values are paired by position, so both arrays must keep the same order.
            String[] parameters = new String[]{"RollNo", "passYear", "examType", "docType", "passClass"};
            String[] values = new String[]{RollNum, YearPass, ExamType, DocType, ClassName};
            try {
                resTxt = WebService.soapService(nameSpace, URL, parameters, values);
                // ksoap2 renders an empty SOAP result as "anyType{}". It is swapped for a readable
                // message, which is no record.
                if (resTxt.contains("anyType{}")) {
                    resTxt = "No response from server!!";
                }
                // Response protocol: "&&" marks a server message carried after the marker, and
                // "Error" or "Null" marks failure. Only a "##"-separated record is a success.
                // Matching is case-sensitive and by substring.
                if (resTxt.contains("&&") || resTxt.contains("Error") || (resTxt.contains("Null")) || !resTxt.contains("##"))
                    statusOk = false;
                else
                    statusOk = true;
            } catch (Exception e) {
                // Any failure of the call, including a null reply, ends up here.
                e.printStackTrace();
                // "Error" takes the slow-connection alert in onPostExecute
                resTxt = "Error";
            }
            // Example: "A##B##C##D##E##F##G##H##I" has no "&&", "Error" or "Null" and does contain
            // "##", so true is returned.
            return statusOk;

        }

        protected void onProgressUpdate(Void... values) {
        }

        protected void onPostExecute(Boolean result) {
            // The dialog is dismissed before the views change, whatever the outcome.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (result) {
                // The record must carry at least nine fields, in this order: name, father, mother,
                // date of birth, enrolment, centre code, school code, regular or private, and
                // education result.
                String[] validation = resTxt.split("##");
                rtName.setText(validation[0]);
                rtFatherName.setText(validation[1]);
                rtMotherName.setText(validation[2]);
                rtDOB.setText(validation[3]);
                rtEnRoll.setText(validation[4]);
                // This centre code is read back from the view by the verify button.
                rtCentCode.setText(validation[5]);
                rtSchCode.setText(validation[6]);
                rtRegPvt.setText(validation[7]);
                rtEduRes.setText(validation[8]);
                lnlResult.setVisibility(View.VISIBLE);
                txtResult.setVisibility(View.GONE);
                txtHeading.setVisibility(View.VISIBLE);
            } else {
                // "Error" is tested before "&&", so a reply holding both gets the slow-connection
                // alert instead of the server message.
                if (resTxt.contains("Error")) {
                    alertMsg = "Your internet connection is slow, Please try again later";
                    alert.showAlertDialog(DuplicateRequest.this, alertMsg, true);
                } else if (resTxt.contains("&&")) {
                    // Example: "&&Roll number not found" splits into "" and "Roll number not
                    // found", and the second part is shown.
                    String[] validate = resTxt.split("&&");
                    txtResult.setText(validate[1]);
                } else {
                    // Covers "Null" replies, replies without "##", and the no-response text set in
                    // doInBackground.
                    txtResult.setText("No Details Found!");
                }
                // Hides any earlier record so a failed lookup never leaves stale details beside
                // the message.
                lnlResult.setVisibility(View.GONE);
                txtResult.setVisibility(View.VISIBLE);
                txtHeading.setVisibility(View.GONE);
            }
        }

        protected void onPreExecute() {
            // Shown on the UI thread before the background call starts; onPostExecute dismisses
            // it.
            dialog.show();
        }
    }

    /**
     * Trims the text and clears any earlier error before checking. Example: " 1234567 " trims to 7
     * characters, so the message is set and false returned.
     */
    public static boolean RollNo(EditText etRollNo, String msg) {
        String value = etRollNo.getText().toString().trim();
        etRollNo.setError(null);
        if (value.length() < 8) {
            etRollNo.setError(msg);
            return false;
        }
        return true;
    }

    /**
     * Only the roll number is checked here; the spinner checks happen in the click handler.
     */
    private boolean checkValidation() {
        boolean ret_code = true;
        if (!RollNo(etRollNo, "Enter Valid Roll No."))
            ret_code = false;
        return ret_code;
    }

    /**
     * Accepts letters as well as digits. Returning "" drops the whole inserted chunk if any
     * character fails, so pasting "12-34" inserts nothing; null keeps the input unchanged.
     */
    InputFilter numericFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            for (int k = start; k < end; k++) {
                if (!Character.isLetterOrDigit(source.charAt(k))) {
                    return "";
                }
            }
            return null;
        }
    };
}
