/*
 * Shows a student's board exam result: a roll number and an application number are checked, sent
 * to a SOAP web service on a background task, and the reply is cut into fields that fill the
 * marksheet views. The click handler on btnGetResult starts a new GetStudentResult, which holds
 * the reply in the shared field resTxt. Its onPostExecute splits resTxt by "##" into resResponse
 * and reads each field through the fixed index fields. The class code and result code then pick
 * which rows and panels are shown. View visibility is never reset between lookups, so each lookup
 * starts from what the previous one left.
 */
package in.mpo.mpbse;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import in.mpo.database.ShowAlert;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapObject;

public class MPBSEResult extends Activity {

	TextView txtResult;
	TextView etRollNo;
	TextView txtRollNo;
	TextView etEnRollNo;
	TextView txtStudentName;
	TextView txtClassName;
	TextView txtFatherName;
	TextView txtMotherName;
	TextView txtDOB;

	TextView txtGrandTotal;
	TextView txtExamResult;
	TextView txtNote;
	EditText etRollNumber;
	EditText etAppNo;
	Button btnGetResult;
	Button btnBack;
	TextView txtSubName1;
	TextView txtSubName2;
	TextView txtSubName3;
	TextView txtSubName4;
	TextView txtSubName5;
	TextView txtSubName6;
	TextView txtSubName7;
	TextView txtTHMarks1;
	TextView txtPTMarks1;
	TextView txtTotalMarks1;
	TextView txtTHMarks2;
	TextView txtPTMarks2;
	TextView txtTotalMarks2;
	TextView txtTHMarks3;
	TextView txtPTMarks3;
	TextView txtTotalMarks3;
	TextView txtTHMarks4;
	TextView txtPTMarks4;
	TextView txtTotalMarks4;
	TextView txtTHMarks5;
	TextView txtPTMarks5;
	TextView txtTotalMarks5;
	TextView txtTHMarks6;
	TextView txtPTMarks6;
	TextView txtTotalMarks6;
	TextView txtTHMarks7;
	TextView txtPTMarks7;
	TextView txtTotalMarks7;
	TextView txtStudyType;
	TextView txtEnvMark;
	TextView txtSportMark;
	TextView txtNCCMark;
	String bestFiveEX;
	TextView txtBestMSG;
	TextView txtRemarkMSG;

	String alertMsg;

	LinearLayout lnlResult;
	LinearLayout lnlProfile;
	LinearLayout lnlInfo;
	RelativeLayout relExamResult;
	RelativeLayout relResult;
	RelativeLayout lnlExamRest;
	TableLayout tblExamResult;
	TableRow tblrRowMarks;
	TableRow tblAddSubj;
	TableRow tblSubj12;
	TableRow tblRowDOB;

	TextView txtBQ1;
	TextView txtBQ2;
	TextView txtBQ3;
	TextView txtBQ4;
	TextView txtBQ5;
	TextView txtBQ6;

	private ProgressDialog dialog;

	Context context = null;
	String resTxt = null;
	SoapObject request = null;
	SoapObject response = null;
	ShowAlert alert = new ShowAlert();
	/**
	 * Built once when the class loads and shared by every instance; all lookups go to this
	 * endpoint.
	 */
	private static String URL = Validation.WebServiceURL("MPBSE");

	String ClassName;
	String ExamType;
	String YearPass;
	String DocType;
	String imgURL;

	/**
	 * Filled only on a successful reply; each entry is looked up by one of the index fields below.
	 */
	String[] resResponse;

	// Indexes of the fields in the "##"-separated server response
	int className = 0;
	int ExamResult = 1;
	int EnrollNo = 2;
	int StudyType = 3;
	int RollNo = 4;
	int StudName = 5;
	int FatherName = 6;
	int MotherName = 7;
	int DOB = 8;
	int SubjectName1 = 9;
	int TheoryMarks1 = 10;
	int Total1 = 11;
	int SubjectName2 = 12;
	int TheoryMarks2 = 13;
	int Total2 = 14;
	int SubjectName3 = 15;
	int TheoryMarks3 = 16;
	int Prac3 = 17;
	int Total3 = 18;
	int SubjectName4 = 19;
	int TheoryMarks4 = 20;
	int Prac4 = 21;
	int Total4 = 22;
	int SubjectName5 = 23;
	int TheoryMarks5 = 24;
	int Prac5 = 25;
	int Total5 = 26;
	int SubjectName6 = 27;
	int TheoryMarks6 = 28;
	int Prac6 = 29;
	int Total6 = 30;
	int SubjectName7 = 31;
	int TheoryMarks7 = 32;
	int Prac7 = 33;
	int Total7 = 34;
	int GrandTotal = 35;
	int StudentResult = 36;
	int PhotoPath = 37;
	int BestFiveEx = 38;
	int EnvMark = 39;
	int SportMark = 40;
	int NCCMark = 41;
	/**
	 * Practical marks for subjects 1 and 2 come at 42 and 43, after the extra-activity fields, not
	 * next to their subjects. Subjects 3 to 7 keep theory, practical and total together.
	 */
	int Prac1 = 42;
	int Prac2 = 43;
	int Remark = 44;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_marksheet_result);
		// Locks the screen to portrait, so a rotation does not recreate the activity while a
		// lookup is running.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		context = getApplicationContext();
		// The dialog is built with the activity, not the application context saved above, because
		// a dialog needs an activity window to attach to.
		dialog = new ProgressDialog(MPBSEResult.this);

		txtResult = (TextView) findViewById(R.id.txtResult);
		etRollNumber = (EditText) findViewById(R.id.etRollNumber);
		etAppNo = (EditText) findViewById(R.id.etAppNo);
		lnlExamRest = (RelativeLayout) findViewById(R.id.lnlExamRest);
		tblExamResult = (TableLayout) findViewById(R.id.tblExamResult);
		tblrRowMarks = (TableRow) findViewById(R.id.tblrRowMarks);
		tblAddSubj = (TableRow) findViewById(R.id.tblAddSubj);
		tblSubj12 = (TableRow) findViewById(R.id.tblSubj12);

		txtClassName = (TextView) findViewById(R.id.etClassName);
		etEnRollNo = (TextView) findViewById(R.id.etEnrollNo);
		txtRollNo = (TextView) findViewById(R.id.etRollNo);
		txtStudyType = (TextView) findViewById(R.id.etStudyType);
		txtStudentName = (TextView) findViewById(R.id.txtName);
		txtFatherName = (TextView) findViewById(R.id.txtFatherName);
		txtMotherName = (TextView) findViewById(R.id.txtMotherName);
		txtDOB = (TextView) findViewById(R.id.txtDOB);

		txtSubName1 = (TextView) findViewById(R.id.txtSubName1);
		txtTHMarks1 = (TextView) findViewById(R.id.txtTHMarks1);
		txtTotalMarks1 = (TextView) findViewById(R.id.txtTotalMarks1);
		txtPTMarks1 = (TextView) findViewById(R.id.txtPTMarks1);

		txtSubName2 = (TextView) findViewById(R.id.txtSubName2);
		txtTHMarks2 = (TextView) findViewById(R.id.txtTHMarks2);
		txtTotalMarks2 = (TextView) findViewById(R.id.txtTotalMarks2);
		txtPTMarks2 = (TextView) findViewById(R.id.txtPTMarks2);

		txtSubName3 = (TextView) findViewById(R.id.txtSubName3);
		txtTHMarks3 = (TextView) findViewById(R.id.txtTHMarks3);
		txtPTMarks3 = (TextView) findViewById(R.id.txtPTMarks3);
		txtTotalMarks3 = (TextView) findViewById(R.id.txtTotalMarks3);

		txtSubName4 = (TextView) findViewById(R.id.txtSubName4);
		txtTHMarks4 = (TextView) findViewById(R.id.txtTHMarks4);
		txtPTMarks4 = (TextView) findViewById(R.id.txtPTMarks4);
		txtTotalMarks4 = (TextView) findViewById(R.id.txtTotalMarks4);

		txtSubName5 = (TextView) findViewById(R.id.txtSubName5);
		txtTHMarks5 = (TextView) findViewById(R.id.txtTHMarks5);
		txtPTMarks5 = (TextView) findViewById(R.id.txtPTMarks5);
		txtTotalMarks5 = (TextView) findViewById(R.id.txtTotalMarks5);

		txtSubName6 = (TextView) findViewById(R.id.txtSubName6);
		txtTHMarks6 = (TextView) findViewById(R.id.txtTHMarks6);
		txtPTMarks6 = (TextView) findViewById(R.id.txtPTMarks6);
		txtTotalMarks6 = (TextView) findViewById(R.id.txtTotalMarks6);

		txtSubName7 = (TextView) findViewById(R.id.txtSubName7);
		txtTHMarks7 = (TextView) findViewById(R.id.txtTHMarks7);
		txtPTMarks7 = (TextView) findViewById(R.id.txtPTMarks7);
		txtTotalMarks7 = (TextView) findViewById(R.id.txtTotalMarks7);

		txtGrandTotal = (TextView) findViewById(R.id.etGrandTotal);
		txtExamResult = (TextView) findViewById(R.id.etExamResult);
		txtNote = (TextView) findViewById(R.id.txtNote);
		btnGetResult = (Button) findViewById(R.id.btnGetResult);

		txtEnvMark = (TextView) findViewById(R.id.txtEnvMrk);
		txtSportMark = (TextView) findViewById(R.id.txtSportMrk);
		txtNCCMark = (TextView) findViewById(R.id.txtNCCMrk);
		txtBestMSG = (TextView) findViewById(R.id.txtBestMSG);
		txtRemarkMSG = (TextView) findViewById(R.id.txtRemarkMSG);

		txtBQ1 = (TextView) findViewById(R.id.txtBQ1);
		txtBQ2 = (TextView) findViewById(R.id.txtBQ2);
		txtBQ3 = (TextView) findViewById(R.id.txtBQ3);
		txtBQ4 = (TextView) findViewById(R.id.txtBQ4);
		txtBQ5 = (TextView) findViewById(R.id.txtBQ5);
		txtBQ6 = (TextView) findViewById(R.id.txtBQ6);

		btnBack = (Button) findViewById(R.id.btnBack);

		etRollNumber.setFilters(new InputFilter[] { numericFilter });
		etAppNo.setFilters(new InputFilter[] { numericFilter });

		// setFilters replaces the whole filter array, so these calls override the two above. Each
		// field ends up taking only letters and digits, up to 20 characters.
		etRollNumber.setFilters(new InputFilter[] { numericFilter, new InputFilter.LengthFilter(20) });
		etAppNo.setFilters(new InputFilter[] { numericFilter, new InputFilter.LengthFilter(20) });
		lnlResult = (LinearLayout) findViewById(R.id.lnlResult);
		lnlProfile = (LinearLayout) findViewById(R.id.lnlProfile);
		relResult = (RelativeLayout) findViewById(R.id.relResult);
		lnlInfo = (LinearLayout) findViewById(R.id.lnlInfo);

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back starts MainActivity with a fresh intent rather than finishing, so this
				// screen stays on the back stack.
				Intent i = new Intent(MPBSEResult.this, MainActivity.class);
				startActivity(i);
			}
		});

		ImageButton imgBtnHome = (ImageButton) findViewById(R.id.imgBtnHome);
		imgBtnHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(MPBSEResult.this, MainActivity.class);
				startActivity(i);
			}
		});

		btnGetResult.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hides the soft keyboard before validating, so any validation message and the
				// result panels are not covered.
				imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				if (checkValidation()) {
					// Both panels are hidden while the request runs; onPostExecute shows exactly
					// one of them again.
					if (Validation.isNetworkAvailable(MPBSEResult.this) == true) {
						lnlResult.setVisibility(View.GONE);
						relResult.setVisibility(View.GONE);

						// A fresh task is built on each click, because an AsyncTask can run only
						// once. Its constructor also reads the two input fields at that moment.
						new GetStudentResult().execute();

					} else {
						alertMsg = "We don't have found any internet connection or Your Phone have Internet Connectivity Issue, Please enable internet connection and try again.";
						alert.showAlertDialog(MPBSEResult.this, alertMsg, true);
					}
				}
			}

		});
	}

	/**
	 * If any character in the inserted range fails the check, returning "" drops the whole
	 * insertion. Returning null keeps the input as typed. For example, pasting "12-3" inserts
	 * nothing, because "-" fails, while "1234" is accepted.
	 */
	InputFilter numericFilter = new InputFilter() { // Accepts only letters and digits
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
				int dstart, int dend) {
			for (int i = start; i < end; i++) {
				if (!Character.isLetterOrDigit(source.charAt(i))) {
					return "";
				}
			}
			return null;
		}
	};

	InputFilter alphaNumericFilter = new InputFilter() {
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
				int dstart, int dend) {
			for (int i = start; i < end; i++) {
				if (!Character.isLetterOrDigit(source.charAt(i))) {
					return "";
				}
			}
			return null;
		}
	};

	/**
	 * Both checks always run, with no early return, so each empty field is checked even when the
	 * first one has already failed.
	 */
	private boolean checkValidation() {
		boolean ret = true;

		if (!Validation.hasText(etRollNumber, "Enter Valid Roll No.")) {
			ret = false;
		}
		if (!Validation.hasText(etAppNo, "Application No. can not be blank!")) {
			ret = false;
		}

		return ret;
	}

	// ********** AsyncTask : GetStudentResult

	private class GetStudentResult extends AsyncTask<String, Void, Boolean> {

		/**
		 * These are field initialisers, so they run on the UI thread when the task is built. The
		 * background thread then uses these captured strings and never touches the EditText views.
		 */
		String RollNum = etRollNumber.getText().toString();
		String AppNo = etAppNo.getText().toString();

		@Override
		protected void onPreExecute() {
			dialog.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// resTxt is shared with onPostExecute. It is cleared first so a reply from an earlier
			// lookup cannot be read again.
			resTxt = null;
			Boolean res = false;
			// A task cancelled before it starts returns at once. AsyncTask then calls onCancelled
			// instead of onPostExecute, so no views change.
			if (isCancelled()) {
				return null;
			}

			// Parameter names and values are parallel arrays, so the order pairs RollNo with
			// RollNum and AppNo with AppNo.
			String[] PropertyName = { "RollNo", "AppNo" };
			String[] PropertyValue = { RollNum, AppNo };

			try {
				resTxt = WebService.soapService("getExaminationResult", URL, PropertyName, PropertyValue);

				// The "anyType{}" reply becomes a message containing neither "Null" nor "##". So
				// res stays false, and onPostExecute shows "No Details Found!" rather than the
				// error alert.
				if (resTxt.contains("anyType{}")) {
					resTxt = "No response from server!!";
				}

				// The "Null" test comes first, so a reply with both "Null" and "##" still counts
				// as no result.
				if (resTxt.contains("Null")) {
					// no result for this roll number
				} else if (resTxt.contains("##")) {
					// result fields are separated by "##"
					res = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// onPostExecute checks for this exact word to choose the connection-error alert
				// over the "No Details Found!" text.
				resTxt = "Error";
			}
			return res;
		}

		@Override
		protected void onProgressUpdate(Void... progress) {
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Dismissed on both outcomes before any view changes, so the spinner never stays over
			// the result or the error.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (result == true) {
				// String.split with limit -1 keeps trailing empty strings, so an empty last field
				// (Remark) keeps its index. Every branch reads up to index 43 (Prac2), and class
				// "1" also reads index 44 (Remark). A reply needs 44 or 45 fields, or the indexing
				// below throws.
				resResponse = resTxt.split("##", -1);
				lnlResult.setVisibility(View.VISIBLE);
				relResult.setVisibility(View.GONE);

				txtNote.setText("neither MPOnline nor Board of Secondary Education, Madhya Pradesh is responsible for any inadvertent error that may have crept in the results being published on the internet. "
						+ "The results published on internet are for immediate information to the examinees. These cannot be treated as original marksheets. "
						+ "Original marksheets are being issued by the Board seperately.");
				// The result text and all six best-five markers are cleared first, so marks from
				// the previous student do not carry over.
				txtExamResult.setText("");

				txtBQ1.setText("");
				txtBQ2.setText("");
				txtBQ3.setText("");
				txtBQ4.setText("");
				txtBQ5.setText("");
				txtBQ6.setText("");

				// Field 0 is the class code; a reply starting "1##..." takes this branch. Only
				// codes "1", "2" and "5" are handled. Any other code leaves the class name and row
				// visibility as the last lookup set them.
				if (resResponse[className].equals("1")) {

					txtClassName.setText("10th (HSC)");
					txtDOB.setVisibility(View.VISIBLE);
					lnlInfo.setVisibility(View.VISIBLE);
					tblSubj12.setVisibility(View.VISIBLE);
					tblrRowMarks.setBackgroundResource(0);
					// Only class "1" reads indexes 38 to 41 and 44. The other branches show none
					// of the extra-activity or remark lines.
					bestFiveEX = resResponse[BestFiveEx];
					txtEnvMark.setText("Environmental Education & Disaster Management : " + resResponse[EnvMark]);
					txtNCCMark
							.setText("Participated in NCC 'A' Certificate Course and obtained Grade : " + resResponse[NCCMark]);
					txtSportMark.setText("Awarded Bonus Marks For Participation In State/National/International Level Games : "
							+ resResponse[SportMark]);
					txtBestMSG.setText("# परीक्षा परिणाम बेस्ट फाइव पद्धति के आधार पर तैयार किया गया हैं | परीक्षा परिणाम मे # से दर्शाए गए विषय के प्राप्तांक को महायोग में सम्मिलित नहीं किया गया हैं |");
					txtRemarkMSG.setText("## " + resResponse[Remark]);

					// At most one marker column gets "#", the one named by field 38. A value other
					// than "BQ1" to "BQ6" leaves all six blank.
					if (resResponse[BestFiveEx].equals("BQ1"))
						txtBQ1.setText("#");
					else if (resResponse[BestFiveEx].equals("BQ2"))
						txtBQ2.setText("#");
					else if (resResponse[BestFiveEx].equals("BQ3"))
						txtBQ3.setText("#");
					else if (resResponse[BestFiveEx].equals("BQ4"))
						txtBQ4.setText("#");
					else if (resResponse[BestFiveEx].equals("BQ5"))
						txtBQ5.setText("#");
					else if (resResponse[BestFiveEx].equals("BQ6"))
						txtBQ6.setText("#");

					// The additional subject row is hidden when the seventh subject name is
					// exactly "NA". Other branches leave this row's visibility unchanged.
					if (resResponse[SubjectName7].equals("NA")) {
						tblAddSubj.setVisibility(View.GONE);
					} else {
						tblAddSubj.setVisibility(View.VISIBLE);
					}

				} else if (resResponse[className].equals("2")) {
					txtBQ1.setText("");
					txtBQ2.setText("");
					txtBQ3.setText("");
					txtBQ4.setText("");
					txtBQ5.setText("");
					txtBQ6.setText("");

					txtClassName.setText("12th (HSSC)");
					txtDOB.setVisibility(View.GONE);
					tblSubj12.setVisibility(View.GONE);
					lnlInfo.setVisibility(View.GONE);
					// Classes "2" and "5" set the same layout: DOB, the second subject row and the
					// info block are hidden, and the marks row gets the row_two background. Class
					// "1" clears that background with 0.
					tblrRowMarks.setBackgroundResource(R.drawable.row_two);
				} else if (resResponse[className].equals("5")) {
					txtBQ1.setText("");
					txtBQ2.setText("");
					txtBQ3.setText("");
					txtBQ4.setText("");
					txtBQ5.setText("");
					txtBQ6.setText("");

					txtClassName.setText("12th (HSSC-Voc)");
					txtDOB.setVisibility(View.GONE);
					tblSubj12.setVisibility(View.GONE);
					lnlInfo.setVisibility(View.GONE);
					tblrRowMarks.setBackgroundResource(R.drawable.row_two);
				}

				// Upper-casing lets lowercase codes match too. For example, "w" hides the result
				// panel and table like "W" does.
				String YesNo = resResponse[ExamResult];
				if (YesNo.toUpperCase().equals("C") || YesNo.toUpperCase().equals("E")
						|| YesNo.toUpperCase().equals("W") || YesNo.toUpperCase().equals("U")
						|| YesNo.toUpperCase().equals("M")) {
					lnlExamRest.setVisibility(View.GONE);
					tblExamResult.setVisibility(View.GONE);
				} else if (YesNo.toUpperCase().equals("X")) {
					tblrRowMarks.setVisibility(View.GONE);
				} else {
					lnlExamRest.setVisibility(View.VISIBLE);
					tblExamResult.setVisibility(View.VISIBLE);
					tblrRowMarks.setVisibility(View.VISIBLE);
				}

				// These fields are written for every class code, even when their rows are hidden,
				// so hidden views still hold current data.
				etEnRollNo.setText(resResponse[EnrollNo]);
				txtStudyType.setText(resResponse[StudyType]);
				txtRollNo.setText(resResponse[RollNo]);
				txtStudentName.setText("Name" + "  :  " + resResponse[StudName]);
				txtFatherName.setText("Father's Name" + "   :  " + resResponse[FatherName]);
				txtMotherName.setText("Mother's Name" + "  :  " + resResponse[MotherName]);
				txtDOB.setText("DOB" + "  :  " + resResponse[DOB]);

				txtSubName1.setText(resResponse[SubjectName1]);
				txtTHMarks1.setText(resResponse[TheoryMarks1]);
				// Subject 1 reads practical marks from index 42 and subject 2 from index 43, not
				// from the slot after their theory marks.
				txtPTMarks1.setText(resResponse[Prac1]);
				txtTotalMarks1.setText(resResponse[Total1]);

				txtSubName2.setText(resResponse[SubjectName2]);
				txtTHMarks2.setText(resResponse[TheoryMarks2]);
				txtPTMarks2.setText(resResponse[Prac2]);
				txtTotalMarks2.setText(resResponse[Total2]);

				txtSubName3.setText(resResponse[SubjectName3]);
				txtTHMarks3.setText(resResponse[TheoryMarks3]);
				txtPTMarks3.setText(resResponse[Prac3]);
				txtTotalMarks3.setText(resResponse[Total3]);

				txtSubName4.setText(resResponse[SubjectName4]);
				txtTHMarks4.setText(resResponse[TheoryMarks4]);
				txtPTMarks4.setText(resResponse[Prac4]);
				txtTotalMarks4.setText(resResponse[Total4]);

				txtSubName5.setText(resResponse[SubjectName5]);
				txtTHMarks5.setText(resResponse[TheoryMarks5]);
				txtPTMarks5.setText(resResponse[Prac5]);
				txtTotalMarks5.setText(resResponse[Total5]);

				txtSubName6.setText(resResponse[SubjectName6]);
				txtTHMarks6.setText(resResponse[TheoryMarks6]);
				txtPTMarks6.setText(resResponse[Prac6]);
				txtTotalMarks6.setText(resResponse[Total6]);

				txtSubName7.setText(resResponse[SubjectName7]);
				txtTHMarks7.setText(resResponse[TheoryMarks7]);
				txtPTMarks7.setText(resResponse[Prac7]);
				txtTotalMarks7.setText(resResponse[Total7]);

				txtGrandTotal.setText(resResponse[GrandTotal]);
				txtExamResult.setText(resResponse[StudentResult]);
				// Cleared on each successful lookup. ImageLoadTask copies this field when it is
				// constructed, not when it runs.
				imgURL = "";
			} else {
				// "Error" is set only by the catch block in doInBackground. The "No response from
				// server!!" text and "Null" replies both fall through to "No Details Found!".
				if (resTxt.contains("Error")) {
					alertMsg = "We are not able to get result from MPBSE Server, Please try again!";
					alert.showAlertDialog(MPBSEResult.this, alertMsg, true);
				} else {
					txtResult.setText("No Details Found!");
				}

				// Both inputs are cleared, and the search panel replaces the result panel, so the
				// user re-enters both numbers.
				etAppNo.setText("");
				etRollNumber.setText("");
				lnlResult.setVisibility(View.GONE);
				relResult.setVisibility(View.VISIBLE);

			}

		}

	}

	// ******** Async Task Class end *********

	/** Downloads the profile photo from imgURL */

	private class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
		/**
		 * Captured from imgURL when the task is built, so later changes to imgURL do not affect a
		 * task already made.
		 */
		private String url;

		public ImageLoadTask() {
			this.url = imgURL;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			try {
				URL urlConnection = new URL(url);
				HttpURLConnection connection = (HttpURLConnection) urlConnection
						.openConnection();
				// The connection is opened for reading, and the response stream is decoded
				// straight into a Bitmap without an intermediate buffer.
				connection.setDoInput(true);
				connection.connect();
				InputStream input = connection.getInputStream();
				return BitmapFactory.decodeStream(input);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
		}

	}
}
