/*
 * Shared input and environment helpers used by the activities. It maps a service name to its
 * endpoint, filters typed characters, checks EditText contents and checks network state. The
 * EditText checks all trim the text and clear any earlier error first. A check that fails sets an
 * error message on the field through setError and returns false, so the caller decides only
 * whether to go on.
 */
package in.mpo.mpbse;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

import java.util.regex.Pattern;

public class Validation {
	
	/**
	 * An input filter that accepts a chunk of typed text as-is when it is made only of letters,
	 * digits, dots, commas and hyphens.
	 */
	public InputFilter specialChar = new InputFilter() {  
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {  
            String blockCharacterSet = "[A-Za-z0-9.,-]+";  
            String strResult = "";               
            
            // Only the inserted range start..end is checked, not the whole field.
            strResult = source.toString().substring(start, end);
            
            // A chunk that fails the check is cleaned only when it arrives as a
            // SpannableStringBuilder. Then the listed symbols are removed and the remainder
            // inserted, so "ab@" becomes "ab". Other chunks that fail are rejected entirely
            // through the "" return.
            if (!strResult.matches(blockCharacterSet))
            {
                if (source instanceof SpannableStringBuilder)       { 
                    strResult = strResult.replaceAll("[@#$%^&*']", ""); 
                    return strResult;  
                }                        
            }else{
                // Returning null tells the framework to keep the original input unchanged.
                return null;  
            }
            return "";  
        }  
    };
	
    private enum ServiceName { MPBSE, MPBSE1,MPO, EPG, Forest, MPEB, AIIMS, BHOJ, DishNet, CommonUni, BU, RDVV, JIWAJI }
  
    public static String WebServiceURL(String ServName) {
    	String WebServiceURL = "";
    	// Enum.valueOf needs an exact constant name and throws IllegalArgumentException for
    	// anything else, such as lowercase "mpbse".
    	switch (ServiceName.valueOf(ServName)) {
            
        	case MPBSE:
    		WebServiceURL = "http://mobile.portal.example/MPOwebservices/MPBSE.asmx";
                break;
            
	        case MPBSE1:
				WebServiceURL = "http://203.0.113.10/MPOWebServices/mpbse.asmx";
				break;
             
            case MPO:
                WebServiceURL = "http://mobile.portal.example/MPOWebServices/MPOAndroid.asmx";
                break;
             
            case EPG:
            	WebServiceURL = "https://portal.example/MPOandroid/MPOwebservices/ePG.asmx";
                break;
             
            // Names that exist in the enum but have no case here, such as Forest or BU, give an
            // empty URL.
            default:
                WebServiceURL = "";
        }
        return WebServiceURL;
    }
    
    /**
     * Needs a local part, an "@", domain labels and a final label of at least two letters.
     */
    private static final String EMAIL_REGEX = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
            + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        private static final String EMAIL_MSG = "invalid email";
     
        /**
         * Matches, for example, "755-1234567": three digits, a hyphen, then seven digits.
         */
        private static final String PHONE_REGEX = "\\d{3}-\\d{7}";
        private static final String PHONE_MSG = "###-#######";
         
        private static final String REQUIRED_MSG = "required";
     
        /**
         * Validates if the given {@link EditText} has a valid email address.
         *
         * @param editText
         *            the {@link EditText} to validate
         * @param required
         *            whether or not the validation should fail when the {@link EditText} is empty
         * @return true if valid, false otherwise.
         */
        public static boolean isEmailAddress(EditText editText, boolean required) {
            return isValid(editText, EMAIL_REGEX, EMAIL_MSG, required);
        }
     
        /**
         * Validates if the given {@link EditText} has a telephone number in ###-####### form.
         *
         * @param editText
         *            the {@link EditText} to validate
         * @param required
         *            whether or not the validation should fail when the {@link EditText} is empty
         * @return true if valid, false otherwise.
         */
        public static boolean isPhoneNumber(EditText editText, boolean required) {
            return isValid(editText, PHONE_REGEX, PHONE_MSG, required);
        }
     
        /**
         * Validates if the given {@link EditText} matches the given regex pattern.
         *
         * @param editText
         *            the {@link EditText} to validate
         * @param regex
         *            the regex pattern to validate
         * @param errMsg
         *            the error message to be displayed
         * @param required
         *            whether or not the validation should fail when the {@link EditText} is empty
         * @return true if valid, false otherwise.
         */
        public static boolean isValid(EditText editText, String regex, String errMsg, boolean required) {
        	// An optional field left blank passes. A filled optional field must still match the
        	// pattern in full.
        	String text = editText.getText().toString().trim();
            // clearing the error, if it was previously set by some other values
            editText.setError(null);
            // text required and editText is blank, so return false
            if (required && !hasText(editText))
                return false;
            // pattern doesn't match so returning false; an optional field is checked once filled in
            if ((required || text.length() > 0) && !Pattern.matches(regex, text)) {
                editText.setError(errMsg);
                return false;
            };
            return true;
        }
     
        /**
         * Returns whether the given {@link EditText} is not empty (after trimmed).
         *
         * @param editText
         *            the {@link EditText} to validate
         * @param errMsg
         *            the error message to be displayed
         * @return true if it has text, false otherwise.
         */

        @SuppressWarnings("unused")
		public static boolean hasText(EditText editText, String errMsg) {
        	// Text of only spaces counts as empty because it is trimmed first.
        	String text = editText.getText().toString().trim();
            // clearing the error, if it was previously set by some other values
        	editText.setError(null);
     
            // length 0 means there is no text
        	if (text.length() == 0) {
        		editText.setError(errMsg);
                return false;
            }
            return true;
        }
        
        public static boolean hasText(EditText editText) {
        	String text = editText.getText().toString().trim();
            // clearing the error, if it was previously set by some other values
        	editText.setError(null);
     
            // length 0 means there is no text
        	if (text.length() == 0) {
        		editText.setError(REQUIRED_MSG);
                return false;
            }
            return true;
        }
         
        /**
         * Compares the trimmed length, so with Length 10 the input " 12345 " fails.
         */
        public static boolean CheckLength(EditText editText, String message, int Length) {
        	
        	String text = editText.getText().toString().trim();
            // clearing the error, if it was previously set by some other values
        	editText.setError(null);
     
            // text shorter than the required length
        	if (text.length() <Length) {
        		editText.setError(message);
                return false;
            }
            return true;
        }
         
        public static boolean PhoneNo(EditText editText, String message) {
        	
        	String text = editText.getText().toString().trim();
            // clearing the error, if it was previously set by some other values
        	editText.setError(null);
     
            // Only an empty field gets an error message. Text that fails Patterns.PHONE returns
            // false with no error shown.
            if(TextUtils.isEmpty(text)) {
            	editText.setError(message);
                return false;
            } else
            	return Patterns.PHONE.matcher(text).matches();
            
        }
        
        @SuppressWarnings("unused")
		public static boolean ageValidate(EditText editText, String message) {        	
        	if(Validation.hasText(editText, "Age can not be blank!")){
        		int enterAge = Integer.parseInt(editText.getText().toString().trim());
        		editText.setError(null);
        		int minAge = 18;
        		int maxAge = 125;
        		// Both bounds are strict, so 19 to 124 pass while 18 and 125 fail.
        		if(enterAge > minAge && enterAge < maxAge)
        			return true;
        		else
        			editText.setError(message);
        	} 
            return false;
        }
        
        public static boolean haveInternet(Context context) {
        	// get Connectivity Manager object to check connection
        	try{
			// True when either the Wi-Fi or the mobile connection is up. Any exception, such as a
			// null NetworkInfo, ends in false.
			ConnectivityManager connec = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	 
			// Check for network connections
			if (  connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected() ||
					connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected()) {
				 return true;
		   }else {
			   return false;
		   }
        	}catch(Exception es){
        		es.printStackTrace();
        		}
        	return false;
		}   
        
        public static boolean isNetworkAvailable(Activity activity) {
            
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) return false;
            // Returns true as soon as any listed network is CONNECTED, whatever its type.
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if (netInfo != null)
                for (int i=0; i<netInfo.length; i++)
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED)
                        return true;
            return false;
        }
        
        
        public static final boolean isValidEmail(CharSequence target) {
            // Null or empty text returns false before the pattern is tried.
            if (TextUtils.isEmpty(target)) {
                return false;
            } else {
                return Patterns.EMAIL_ADDRESS.matcher(target).matches();
            }
        }    
}
