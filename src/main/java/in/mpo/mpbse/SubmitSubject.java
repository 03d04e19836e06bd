/*
 * Lets a student pick which not-yet-paid subjects to send for retotalling, then submits the choice
 * and moves to payment. onCreate builds the subject list from the Struct_Retotal parcel passed in
 * the Intent. Each checkbox click in MyCustomAdapter adds or removes a "##code_marks" entry in the
 * shared SubjectCodeItem string. The submit button turns that string into a ROOT/ROWS XML fragment
 * in Param and starts SubmitSubjectRqst. That task sends a SOAP request, parses the JSON reply
 * into a Struct_MPOPaymentReqst and opens ReviewPayment with it.
 */
package in.mpo.mpbse;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import in.mpo.database.ShowAlert;
import in.mpo.mpopayment.ReviewPayment;
import in.mpo.mpopayment.Struct_MPOPaymentReqst;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitSubject extends Activity {
	/**
	 * Resolved once, when the class loads, from the "MPBSE" entry of Validation.WebServiceURL, and
	 * used as the endpoint for every submission.
	 */
	private static String URL = Validation.WebServiceURL("MPBSE");
	TextView txtResult;
	LinearLayout lnlResult; 
	Button btnBack;
	/**
	 * Holds the raw server reply, or one of the markers "Error" and "No response from server!!".
	 * onPostExecute chooses its message by checking this text.
	 */
	String resTxt = "Null";
	ShowAlert alert = new ShowAlert();
	LinearLayout viewResult;
	SimpleAdapter adapter = null;
	ListView lstSubject;
	Button btnSubmit;
	Context context = null;
	private ProgressDialog dialog;
	MyCustomAdapter dataAdapter = null;
	/**
	 * Amt through MSG are overwritten from the JSON reply in onPostExecute and then packed into
	 * the payment request. Param carries the XML built by the submit button.
	 */
	String Amt,AppNo,ServiceName,ServiceID,ChildServiceName,ChildServiceId,strQuery,Param,SubjectCodeItem,alertMsg,MSG;
	ArrayList<CollegeMaster> SubjectList = null;
	ArrayList<CollegeMaster> SelectSubject = null;
	String[] subjectPos = null;
	Struct_Retotal struct_Retotal;
	int RowCount;
	int checkBoxSelected = 0, selectCount=0, count=0;
	Struct_MPOPaymentReqst struct_MPOPaymentReqst;
	String CreatedBy = "Mobile";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mpbse_check_box);
		dialog = new ProgressDialog(this);
		context = getApplicationContext();	
		final Bundle bundle = getIntent().getExtras();
		struct_Retotal = bundle.getParcelable("StDetails");
		// Nothing in this class ever adds to SelectSubject, so its size stays 0. The checkbox
		// listener's loop depends on that size.
		SelectSubject = new ArrayList<CollegeMaster>();
		SelectSubject.removeAll(SelectSubject);
		// Grows as "##code_marks" entries, one per checked subject. For example "##A_40##B_55"
		// means two subjects are selected.
		SubjectCodeItem = "";
		lnlResult = (LinearLayout) findViewById(R.id.lnlResult);
		viewResult = (LinearLayout) findViewById(R.id.viewResult);
		txtResult = (TextView) findViewById(R.id.txtResult);
		btnBack = (Button) findViewById(R.id.btnBack);
		lstSubject = (ListView) findViewById(R.id.lstSubject);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		SubjectList = new ArrayList<CollegeMaster>();
		
		// Only subjects not yet paid for and with a code are offered
		if (struct_Retotal.get_PaidType1().equals("N") && !struct_Retotal.get_Sub1().equals(""))
			SubjectList.add(new CollegeMaster(struct_Retotal.get_Sub1(), struct_Retotal.get_Sub1() +" - "+struct_Retotal.get_SubN1() , false));
			
        // Subject slots 2 to 7 use the same rule as slot 1, so the list order follows slot order
        // and paid or blank slots are skipped.
        if (struct_Retotal.get_PaidType2().equals("N") && !struct_Retotal.get_Sub2().equals(""))
			SubjectList.add(new CollegeMaster(struct_Retotal.get_Sub2(), struct_Retotal.get_Sub2() +" - "+struct_Retotal.get_SubN2() , false));
        
        if (struct_Retotal.get_PaidType3().equals("N") && !struct_Retotal.get_Sub3().equals(""))
			SubjectList.add(new CollegeMaster(struct_Retotal.get_Sub3(), struct_Retotal.get_Sub3() +" - "+struct_Retotal.get_SubN3() , false));
        
        if (struct_Retotal.get_PaidType4().equals("N") && !struct_Retotal.get_Sub4().equals(""))
			SubjectList.add(new CollegeMaster(struct_Retotal.get_Sub4(), struct_Retotal.get_Sub4() +" - "+struct_Retotal.get_SubN4() , false));
        
        if (struct_Retotal.get_PaidType5().equals("N") && !struct_Retotal.get_Sub5().equals(""))
			SubjectList.add(new CollegeMaster(struct_Retotal.get_Sub5(), struct_Retotal.get_Sub5() +" - "+struct_Retotal.get_SubN5() , false));
        
        if (struct_Retotal.get_PaidType6().equals("N") && !struct_Retotal.get_Sub6().equals(""))
			SubjectList.add(new CollegeMaster(struct_Retotal.get_Sub6(), struct_Retotal.get_Sub6() +" - "+struct_Retotal.get_SubN6() , false));
        
        if (struct_Retotal.get_PaidType7().equals("N") && !struct_Retotal.get_Sub7().equals(""))
			SubjectList.add(new CollegeMaster(struct_Retotal.get_Sub7(), struct_Retotal.get_Sub7() +" - "+struct_Retotal.get_SubN7() , false));
        
        
        // The adapter copies SubjectList, so rows show the subjects as they were at this point.
        dataAdapter = new MyCustomAdapter(this, R.layout.row_grid, SubjectList);
		lstSubject.setAdapter(dataAdapter);
		lnlResult.setVisibility(View.VISIBLE);
		lstSubject.setSelector(android.R.color.transparent);
		btnBack.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent btnhome = new Intent(SubmitSubject.this,Retotal.class);
				startActivity(btnhome);
			}
		});
		
		btnSubmit.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {							
				txtResult.setVisibility(View.GONE);
				// "##A_40##B_55" splits into ["", "A_40", "B_55"]. A length above 1 therefore
				// means at least one subject is checked.
				String[] SubjectArray = SubjectCodeItem.split("##");
				Param = "";
				if(SubjectArray.length > 1)
				{
					// Starts at 1 because index 0 is the empty text before the first "##".
					for (int i=1; i< SubjectArray.length; i++)
					{
						// [0] is the subject code and [1] is the old marks looked up when the box
						// was checked.
						String[] SelectedItem =  SubjectArray[i].split("_");
						Param += "<ROWS Subj='"+SelectedItem[0]+"' OldMarks='"+SelectedItem[1]+"' />";
					}
					// With the example above, Param becomes "<ROOT><ROWS Subj='A' OldMarks='40'
					// /><ROWS Subj='B' OldMarks='55' /></ROOT>".
					Param = "<ROOT>" + Param + "</ROOT>";
				
					if (Validation.isNetworkAvailable(SubmitSubject.this)) {
		    	       // The task copies Param into its XML field when it is constructed, so Param
		    	       // must be complete before this line.
		    	       new SubmitSubjectRqst().execute();
					} else {
						alertMsg = "We don't have found any internet connection in your phone, Please enable internet connection and try again.";
						alert.showAlertDialog(SubmitSubject.this, alertMsg, true);
					}
				}else
				{
					alertMsg = "Please select atleast one subject!";
		      		alert.showAlertDialog(SubmitSubject.this, alertMsg, true); 
				}
			}
		});
		
		ImageButton imgBtnHome = (ImageButton) findViewById(R.id.imgBtnHome);
		imgBtnHome.setOnClickListener(new ImageButton.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent btnhome = new Intent(SubmitSubject.this,MainActivity.class);
				startActivity(btnhome);
			}
		});
	}
	
	/**
	 * Renders each CollegeMaster as a checkbox row. Its click handler keeps SubjectCodeItem in
	 * step with what is checked.
	 */
	private class MyCustomAdapter extends ArrayAdapter<CollegeMaster> {
		private ArrayList<CollegeMaster> CollegeList;
		
		public MyCustomAdapter(Context context, int textViewResourceId,ArrayList<CollegeMaster> CollegeList) {
			super(context, textViewResourceId, CollegeList);
			this.CollegeList = new ArrayList<CollegeMaster>();
			this.CollegeList.addAll(CollegeList);
			checkBoxSelected = this.CollegeList.size();
		}
		
		private class ViewHolder {
			TextView code;
			CheckBox name;
		}
		
		@Override
		public View getView(final int position, View convertView,ViewGroup parent) {
			Log.v("ConvertView", String.valueOf(position));
			ViewHolder holder = null;

			if (convertView == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.college_grid, null);

				holder = new ViewHolder();
				holder.code = (TextView) convertView.findViewById(R.id.txtCode);
				holder.name = (CheckBox) convertView.findViewById(R.id.chckBox);
				holder.name.setTextColor(getResources().getColor(R.color.Black));
				holder.code.setPadding(10, 0, 0, 0);
				convertView.setTag(holder);

				// Attached once per inflated view. The listener reads the subject from the
				// checkbox tag, which is reset on every bind, so a recycled row always acts on the
				// subject it currently shows.
				holder.name.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						CheckBox cb = (CheckBox) v;
						CollegeMaster CollegeMaster = (CollegeMaster) cb.getTag();
						int markScale = 0;
						int selected = SelectSubject.size();
						// Stores the check state on the model so that getView can restore it when
						// the row is redrawn after scrolling.
						CollegeMaster.setSelected(cb.isChecked());
						
						// markScale starts at SelectSubject.size() and the loop stops at size()+1.
						// The size never changes inside the loop, so the body runs exactly once
						// per click.
						markScale = selected;
						String OldMarks = "";
						// Adds or removes "##code_marks" for the clicked subject in SubjectCodeItem
						while(markScale < SelectSubject.size()+1 )
						{
							if(cb.isChecked()) {
								// Finds the old marks by matching the code against the seven
								// subject slots in order, so the first slot with that code wins.
								if(CollegeMaster.getCode().equals(struct_Retotal.get_Sub1())){
					        		OldMarks = struct_Retotal.get_Marks1();
					        	}
					        	else if(CollegeMaster.getCode().equals(struct_Retotal.get_Sub2())){
					        		OldMarks = struct_Retotal.get_Marks2();
					        	}
					        	else if(CollegeMaster.getCode().equals(struct_Retotal.get_Sub3())){
					        		OldMarks = struct_Retotal.get_Marks3();
					        	}
					        	else if(CollegeMaster.getCode().equals(struct_Retotal.get_Sub4())){
					        		OldMarks = struct_Retotal.get_Marks4();
					        	}
					        	else if(CollegeMaster.getCode().equals(struct_Retotal.get_Sub5())){
					        		OldMarks = struct_Retotal.get_Marks5();
					        	}
					        	else if(CollegeMaster.getCode().equals(struct_Retotal.get_Sub6())){
					        		OldMarks = struct_Retotal.get_Marks6();
					        	}
					        	else if(CollegeMaster.getCode().equals(struct_Retotal.get_Sub7())){
					        		OldMarks = struct_Retotal.get_Marks7();
					        	}
								
								SubjectCodeItem 	+= "##"+CollegeMaster.getCode()+"_"+OldMarks;
								selected = SelectSubject.size();
							}
							else{
								// On uncheck, each "##" entry equal to "code_marks" is found.
								// replace then removes every copy of it from SubjectCodeItem.
								subjectPos 	= SubjectCodeItem.split("##");
								for (int countSty = 1; countSty <= subjectPos.length-1; countSty++) {
									if(CollegeMaster.getCode().equals(struct_Retotal.get_Sub1())){
						        		OldMarks = struct_Retotal.get_Marks1();
						        	}
						        	else if(CollegeMaster.getCode().equals(struct_Retotal.get_Sub2())){
						        		OldMarks = struct_Retotal.get_Marks2();
						        	}
						        	else if(CollegeMaster.getCode().equals(struct_Retotal.get_Sub3())){
						        		OldMarks = struct_Retotal.get_Marks3();
						        	}
						        	else if(CollegeMaster.getCode().equals(struct_Retotal.get_Sub4())){
						        		OldMarks = struct_Retotal.get_Marks4();
						        	}
						        	else if(CollegeMaster.getCode().equals(struct_Retotal.get_Sub5())){
						        		OldMarks = struct_Retotal.get_Marks5();
						        	}
						        	else if(CollegeMaster.getCode().equals(struct_Retotal.get_Sub6())){
						        		OldMarks = struct_Retotal.get_Marks6();
						        	}
						        	else if(CollegeMaster.getCode().equals(struct_Retotal.get_Sub7())){
						        		OldMarks = struct_Retotal.get_Marks7();
						        	}
									if(!subjectPos[countSty].equals("")) {
										if(subjectPos[countSty].equals(CollegeMaster.getCode()+"_"+OldMarks)) {
											SubjectCodeItem = SubjectCodeItem.replace("##"+CollegeMaster.getCode()+"_"+OldMarks, "");
										}
									}
								}
								selected = SelectSubject.size();
							}
							markScale +=1;
							selectCount = SelectSubject.size();
							
						}				
						
					}
				});

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Binds from the adapter's own copy of the list, not from SubjectList.
			CollegeMaster CollegeMaster = CollegeList.get(position);
			holder.code.setText("");
			holder.name.setText(CollegeMaster.getName());		
			holder.name.setChecked(CollegeMaster.isSelected());
			holder.name.setTag(CollegeMaster);
			return convertView;
		}
	}

	/**
	 * Field initializers run when the task is created on the UI thread, snapshotting student
	 * details from struct_Retotal and the current Param.
	 */
	@SuppressWarnings("unused")
	private class SubmitSubjectRqst extends AsyncTask<String, Void, Boolean> { 
		
		String ExamType = struct_Retotal.get_ExamType(); 
		String Class = struct_Retotal.get_Class(); 
		String PassYear = struct_Retotal.get_passyear(); 
		String CentCode = struct_Retotal.get_CentCode(); 
		String RollNo = struct_Retotal.get_RollNo();
		String AppType = struct_Retotal.get_Apptype();
		String XML = Param; 
		String EmailID = struct_Retotal.get_EmailID();
		String MobileNo = struct_Retotal.get_MobileNo();
		String AadharNo = struct_Retotal.get_AadharNo();
		String Address = struct_Retotal.get_Address();
		
		 @Override
		 protected void onPreExecute() { 
			 dialog.show();
		 }
		 
		 @Override
		 protected Boolean doInBackground(String... params) {
			 Boolean Result = false;
			 resTxt = null;
			 if(isCancelled())
	             return null;
			 
			 // Parameter and Values are parallel arrays: the name at index i is sent with the
			 // value at index i, so both must keep the same order.
			 String[] Parameter = {"RollNo","Passyear","Class","ExamType","Apptype" , "Address", "MobileNo", "EmailID", 
                     "CreatedBy", "AadharNo", "XML" };
             String[] Values = {RollNo, PassYear, Class, ExamType, AppType, Address, MobileNo, EmailID, 
                     CreatedBy, AadharNo, XML};
             try {
				resTxt = WebService.soapService("InsertStudentDetailsRetotal", URL,
						Parameter, Values);
			 
				 // A reply containing "anyType{}" is treated as empty and replaced with a message,
				 // which then also fails the check below.
				 if(resTxt.contains("anyType{}"))
					 resTxt = "No response from server!!";
				 if(!resTxt.contains("Null") && resTxt.contains("RetotalDetails")){
					 Result = true;
				 }
				 
				 
            } catch (Exception e) {
				e.printStackTrace();
				resTxt = "Error";
            }
            return Result;
		 }
		 
		 @Override
		 protected void onPostExecute(Boolean result) {
			// Only a true result reaches the JSON parsing. A reply of exactly "0" is skipped and
			// no screen opens.
			if (dialog.isShowing())
				dialog.dismiss();
			 if(result)
			 {
				 try{
						if(!resTxt.equals("0")){
						    JSONObject jObj = new JSONObject(resTxt);
						    JSONArray jsonMainNode = jObj.getJSONArray("RetotalDetails");
						    // Each element overwrites the same fields, so with several elements
						    // only the last one's values reach the payment request.
						    for (int i = 0; i < jsonMainNode.length(); i++) {
						    	 JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
						    	 AppNo = jsonChildNode.getString("AppNo");
						    	 ChildServiceName = jsonChildNode.getString("ChildServiceName");						    	 
						    	 Amt = jsonChildNode.getString("TotalAmt");
						    	 ServiceName = jsonChildNode.getString("ServiceName");
						    	 ServiceID = jsonChildNode.getString("ServiceID");						    	 
						    	 ChildServiceId = jsonChildNode.getString("ChildServiceId");
						    	 MSG = jsonChildNode.getString("MSG");
						    	 
						    }
						    
						    struct_MPOPaymentReqst = new Struct_MPOPaymentReqst(
			                        AppNo,    
			                        "",           
			                        Amt,
			                        ServiceName,
			                        ServiceID,
			                        ChildServiceName,
			                        ChildServiceId,  
			                        EmailID,           
			                        MobileNo,
			                        MSG,
			                        "");
			                
			                // The payment screen gets the request through the "PaymentDetails"
			                // extra. It is a parcel, and it also carries this task's EmailID and
			                // MobileNo.
			                Intent mpoPayment = new Intent(SubmitSubject.this, ReviewPayment.class);
			                mpoPayment.putExtra("PaymentDetails", struct_MPOPaymentReqst);
			                startActivity(mpoPayment); 
						}
					}
					catch (JSONException e) {
						e.printStackTrace();
					}
			 }
			 else
			 {
				// "Error" comes only from the exception branch of doInBackground. Any other failed
				// reply shows the inline message instead.
				if (resTxt.contains("Error")) {
    	        	alertMsg = "Your internet connection is slow, Please try again later";
    	        	alert.showAlertDialog(SubmitSubject.this, alertMsg, true);
    	        }else{
    	        	txtResult.setVisibility(View.VISIBLE);
					txtResult.setText("We are unable to submit your request!");
    	       }
			 }
		}

		@Override
		protected void onProgressUpdate(Void... values) { } }	
}
