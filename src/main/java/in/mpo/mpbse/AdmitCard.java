package in.mpo.mpbse;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import in.mpo.database.ShowAlert;

import java.io.File;
import java.io.IOException;

import org.ksoap2.serialization.SoapObject;

public class AdmitCard extends Activity {
	
	LinearLayout viewResult;
	TextView txtResult;
	EditText etAppNo;
	LinearLayout lnlResult;
	Button btnAdmitCard,btnBack;
	String alertMsg;
	
	Context context = null; 
	String resTxt=null;  
	// The Soap Global Variable
	private static String URL = Validation.WebServiceURL("MPBSE");
	
	// Application number sent to the service
	String AppNum=null;
	
	// Declaring Soap Object To Classvariable .
	SoapObject request = null;
	SoapObject response = null;
	
	// Running admit card lookup
	private GetAdmitCard getAdmitCard;
	
	//Create Download
	private ProgressDialog dialog;
	int downloadedSize = 0;
	int totalsize;
	float per = 0;
	
	ShowAlert alert = new ShowAlert();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mpbse_admit_card);
		setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
		
		
		context = getApplicationContext();          
		
		dialog = new ProgressDialog(this);  
		
		// Assign Variable To Following Form....
		txtResult = (TextView) findViewById(R.id.txtResult);
		
		// Assign To the Application Number
		etAppNo = (EditText) findViewById(R.id.etAppNo);
		
		//Button  
		btnAdmitCard = (Button) findViewById(R.id.btnAdmitCard);
		btnBack = (Button) findViewById(R.id.btnBack);
		
		// Letters and digits only, at most 8 characters
		etAppNo.setFilters(new InputFilter[]{ numericFilter});
		etAppNo.setFilters(new InputFilter[]{ numericFilter, new InputFilter.LengthFilter(8)});
		
		// Back Button
		btnBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) { 
				Intent intent = new Intent(AdmitCard.this,MainActivity.class);
				startActivity(intent);
			}
		});
		
		// Admit Card Button
		btnAdmitCard.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Hide Key Board when Result is Show in the....
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				
				// Hide the previous result when the button is clicked again
				txtResult.setVisibility(View.GONE);
				
				if (checkValidation()) {
					
    				// ALERT BOX WHEN CHECK INTERNET CONNECTIVITY WHEN START IN ANY FORM......
    				if (Validation.isNetworkAvailable(AdmitCard.this)) {
						
    					getAdmitCard = new GetAdmitCard();
    					
    					//Call The The Function 
    					getAdmitCard.execute();

					} else {
						
						alertMsg = "We don't have found any internet connection" +
							" in your phone, Please enable internet connection and" +
							" try again.";
						alert.showAlertDialog(AdmitCard.this, alertMsg, true);
					}
					
					
				}
				
			}

			
		});
		
	}
	

	@Override
	protected void onDestroy() {
		// Stops a lookup still running when the screen closes, so onPostExecute does not run
		// against a destroyed activity.
		if(getAdmitCard!=null)
		{
			if (getAdmitCard.getStatus() != AsyncTask.Status.FINISHED){
				getAdmitCard.cancel(true);
			}
		} 

		super.onDestroy();
	}
	
	
    // Blocks any character that is not a letter or digit
    InputFilter numericFilter = new InputFilter() {
		
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			 for (int i = start; i < end; i++) {
		            // Check if the character is a letter or digit
		            if (!Character.isLetterOrDigit(source.charAt(i))) {
		                // If not, return an empty string to block the input
		                return "";
		            }
		        }
		        // Return null to accept the input
		        return null;
		}
	};
    
    
	
    //=========================================VALIDATE EDITTEXT IN FORM BEFORE SUBMIT ALL DETAILS  ===========================
    private boolean checkValidation() {
		boolean ret = true;  
		
		
		if (!AppNo(etAppNo, "Enter Valid Application No.")) {
			ret = false;
		}
		
		return ret;
	}
    
	// Validates that the application number has exactly 8 characters
	public static boolean AppNo(EditText etAppNo, String message) {
		// Trimmed, so surrounding spaces do not count toward the 8 characters. The old error is
		// cleared before rechecking.
		String appNo = etAppNo.getText().toString().trim();
		etAppNo.setError(null);
		if ((appNo.length() != 8)) {
			etAppNo.setError(message);
			return false;
		}
		return true;
	}
	
	
	/**
	 * Looks up the admit card for the entered number in the background. A true result starts the
	 * PDF download; otherwise the service message is shown in txtResult.
	 */
	private class GetAdmitCard extends AsyncTask<String, Void, Boolean>{
		
		// Show progress while loading
		@Override
		protected void onPreExecute() {
			dialog.show();  
		}
		
		// Call the web service
		@Override
		protected Boolean doInBackground(String... params) {
			Boolean result = false;
			
			resTxt=null; 
			// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so this null is
			// never unboxed in onPostExecute.
			if (isCancelled()) {
				return null;
			}

			 // Getting the application number in the Edittext
			String selectedValue = etAppNo.getText().toString().trim();
	    	AppNum=selectedValue;
	    String[] PN = { "AppNo"};
	    String[] PV = { selectedValue };
	    
	    try {
			resTxt = WebService.soapService(AdmitCard.SoapObjectDetail.GET_ADMITCARD, URL, PN, PV);
			// ksoap2 renders an empty element as "anyType{}". The replacement text has no "Error"
			// or "##", so it ends as "No Details Found!".
			if(resTxt.contains("anyType{}"))
			{
				resTxt="No response from server!!";
			}
			
			// Success needs the reply to name the PDF for this number (for 12345678,
			// "12345678.pdf") with no failure marker. The whole reply is then used as the download
			// URL.
			if( (!resTxt.contains("&&")) && (!resTxt.contains("Null")) && (!resTxt.contains("Error")) 
					&& (resTxt.contains(selectedValue+".pdf"))){
				
				result = true;
			 }  
		} catch (Exception e) {
			e.printStackTrace();
			
			// "Error" takes the slow-connection alert in onPostExecute
			resTxt = "Error";
			result = false;
			
		}
		    
		    return result;
		}
		
		
		// Execute The All Process in the Form
		@Override
		protected void onPostExecute(Boolean result) {
			if (dialog.isShowing()){  
				dialog.dismiss();
			}
			
			if (result) {	
				// This class is for downloading the PDF from url
			     new DownloadFile().execute(resTxt,  AppNum+ ".pdf");								
			} else {
				if (resTxt.contains("Error")) {
					
					alertMsg = "Your internet connection is slow, Please try again later";
					alert.showAlertDialog(AdmitCard.this, alertMsg, true);	
				}else if (resTxt.contains("##")) {
					// The text after the first "##" is the message shown; for "X##Not found", "Not
					// found" appears.
					String[] split = resTxt.split("##");
					txtResult.setText(split[1]);
				} else {
					txtResult.setText("No Details Found!");
				}
				
				txtResult.setVisibility(View.VISIBLE); 			
			}
			
		}


		@Override
		protected void onProgressUpdate(Void... values) {
			
			
		}
	
	}
	
	/**
	 * Takes the file URL and the file name, saves the file under the MPBSE folder in external
	 * storage, then opens it in a PDF viewer.
	 */
	private class DownloadFile extends AsyncTask<String, Void, Void> {

	    @Override
	    protected Void doInBackground(String... strings) {
	        String fileUrl = strings[0];
	        String fileName = strings[1];

	        String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
	        File folder = new File(extStorageDirectory, "MPBSE");
	        // mkdir creates only the last folder and returns false if it already exists, which is
	        // ignored.
	        folder.mkdir();

	        File newFile = new File(folder, fileName);

	        try {
				newFile.createNewFile();
			} catch (IOException e) {
				// The file can't be made, so nothing is downloaded; the alert is shown on the UI thread
				alertMsg = "Your internet connection is slow, Please try again later";
				runOnUiThread(new Runnable() {
					public void run() {
						alert.showAlertDialog(AdmitCard.this, alertMsg, true);
					}
				});
				return null;
			}
	        
	        //Calling the file downloader using our file url and new file path.
	        
	        FileDownloader.downloadFile(AppNum, newFile, fileUrl);
	        
	        // Creating Download Infocation Path 
	        File pdfFileToOpen = new File(
	        Environment.getExternalStorageDirectory() + "/" + "MPBSE/"+ AppNum + ".pdf");
	        
	        // The authority must match the one declared for the FileProvider, or getUriForFile
	        // throws IllegalArgumentException.
	        Uri path = FileProvider.getUriForFile(context,
	                context.getApplicationContext().getPackageName() +".my.package.name.provider", pdfFileToOpen); 
	        
	        
	        dialog.dismiss();   
	        
	        		Intent intent = new Intent(Intent.ACTION_VIEW);
	        	       intent.setDataAndType(path, "application/pdf");
	        	       // The viewer can read the content URI only through this temporary grant.
	        	       intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

	        	       try {
	        	    	   startActivity(intent);
	        	       } 
	        	       catch (ActivityNotFoundException e) {
	        	           // Thrown when no installed app handles "application/pdf"; the toast is shown on the UI thread.
	        	           runOnUiThread(new Runnable() {
	        	               public void run() {
	        	                   Toast.makeText(AdmitCard.this, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
	        	               }
	        	           });
	        	       }
	        
	   return null;  
	     }
    }
	
	//To Create The Web Service 
	 private static class SoapObjectDetail {
			
			 // These are the webmethods in the Web Service
			 private static final String GET_ADMITCARD = "getAdmitCard";	

		}
	  
}
