/*
 * Static helpers validate EditText input and report failures through setError, returning a boolean
 * so callers can chain checks. Most checks trim the text, clear any earlier error first and set a
 * message only on failure, so when one field is checked twice the last check decides what error is
 * shown. Alongside the field checks sit connectivity probes, two InputFilter instances that
 * restrict typed characters, a single-value database lookup, and a mapping from a department name
 * to a SOAP endpoint address.
 */
package in.mpo.mpopayment;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

import in.mpo.database.DBAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validation {
	private static final String REQUIRED_MSG = "required", PHONE_MSG = "###-#######",
			EMAIL_MSG = "invalid email";

	private static final String EMAIL_REGEX = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$",
			PHONE_REGEX = "\\d{3}-\\d{7}", DATE_PATTERN = "(0?[1-9]|1[012]) [/] (0?[1-9]|[12][0-9]|3[01]) [/] ((19|20)\\d\\d)";
	private static Pattern pattern;
	private static Matcher matcher;
	private Context context;

	/**
	 * Delegates to isValid, so an empty optional field passes and a filled one must match
	 * EMAIL_REGEX in full.
	 */
	public static boolean isEmailAddress(EditText editText, boolean required) {
		return isValid(editText, EMAIL_REGEX, EMAIL_MSG, required);
	}

	public static boolean isPhoneNumber(EditText editText, boolean required) {
		return isValid(editText, PHONE_REGEX, PHONE_MSG, required);
	}

	// return true if the input field is valid, based on the parameter passed
	public static boolean isValid(EditText editText, String regex, String errMsg, boolean required) {
		// Pattern.matches below checks the trimmed text, so surrounding spaces never cause a
		// mismatch.
		String text = editText.getText().toString().trim();
		// clearing the error, if it was previously set by some other values
		editText.setError(null);

		// text required and editText is blank, so return false
		if(required && !hasText(editText))
			return false;

		// pattern doesn't match so returning false; an optional field is checked once filled in
		if((required || text.length() > 0) && !Pattern.matches(regex, text)) {
			editText.setError(errMsg);
			return false;
		}

		return true;
	};

	/**
	 * Each thread gets its own non-lenient formatter on first use, because a SimpleDateFormat must
	 * not be shared between threads while parsing.
	 */
	private static final ThreadLocal<SimpleDateFormat> format = new ThreadLocal<SimpleDateFormat>()
	{
		@Override
		protected SimpleDateFormat initialValue()
		{
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
			dateFormat.setLenient(false);
			System.out.println("created");
			return dateFormat;
		}
	};


	/**
	 * Two stages: the regex only checks the slash-separated shape, and the strict parse then
	 * rejects impossible values, so "31/02/2020" passes the regex but fails the parse because
	 * February has no day 31, and "12/13/2020" fails on month 13.
	 */
	public static boolean isDate(EditText editText, String errMsg) {
		String text = editText.getText().toString().trim();
		// clearing the error, if it was previously set by some other values
		editText.setError(null);

		// pattern doesn't match so returning false
		if(text.matches("^[0-3]?[0-9]/[0-3]?[0-9]/(?:[0-9]{2})?[0-9]{2}$") == false) {
			editText.setError(errMsg);
			return false;
		}

		try
		{
			format.get().parse(text);
		}
		catch(ParseException pe)
		{
			editText.setError(errMsg);
			return false;
		}

		return true;
	}

	// check the input field has any text or not
	// return true if it contains text otherwise false
	public static boolean hasText(EditText editText, String msg) {
		String text = editText.getText().toString().trim();
		editText.setError(null);

		if(text.length() == 0) {
			editText.setError(msg);
			return false;
		}
		return true;
	}

	/**
	 * Only the first character must be a letter, so "a123" passes and "1abc" fails; the field must
	 * not be empty, since charAt(0) throws on an empty string, and no earlier error is cleared
	 * here.
	 */
	public static boolean hasAlpha(EditText editText, String msg) {
		String text = editText.getText().toString().trim();
		char firstChar = text.charAt(0);
		if(Character.isLetter(firstChar) == false) {
			editText.setError(msg);
			return false;
		}
		return true;
	}

	/**
	 * Returns the first column of the first row the query yields, or an empty string when there
	 * are no rows; the cursor is closed before the adapter that produced it.
	 */
	public static String getIdentity(String query, Context context, String databaseName) {
		String identity = "";
		DBAdapter dbAdapter = new DBAdapter(context, databaseName);
		dbAdapter.open();
		Cursor cursor = dbAdapter.ExecuteQuery(query);
		if(cursor.moveToFirst())
			identity = cursor.getString(0);
		cursor.close();
		dbAdapter.close();
		return identity;
	}

	/**
	 * Requires exactly 10 characters after trimming, so both 9 and 11 fail with the same message.
	 */
	public static boolean hasLength(EditText editText, String msg) {
		String text = editText.getText().toString().trim();
		editText.setError(null);

		if(text.length() != 10) {
			editText.setError(msg);
			return false;
		}
		return true;
	}

	/**
	 * Passes when the trimmed length is at least minlength; a minlength of 0 or less always
	 * passes.
	 */
	public static boolean CheckLength(EditText editText, String msg, int minlength) {
		String text = editText.getText().toString().trim();
		editText.setError(null);

		if(text.length() < minlength) {
			editText.setError(msg);
			return false;
		}
		return true;
	}

	/**
	 * The text must be a plain integer, since Integer.parseInt throws NumberFormatException on an
	 * empty or non-numeric value; 18 is the lowest accepted age.
	 */
	public static boolean hasAge18(EditText editText, String msg) {
		String text = editText.getText().toString().trim();
		editText.setError(null);
		int age = Integer.parseInt(text);
		if(age < 18) {
			editText.setError(msg);
			return false;
		}
		return true;
	}

	/**
	 * Same as hasAge18 with 5 as the lowest accepted value, and the same need for integer text.
	 */
	public static boolean hasAge5(EditText editText, String msg) {
		String text = editText.getText().toString().trim();
		editText.setError(null);
		int age = Integer.parseInt(text);
		if(age < 5) {
			editText.setError(msg);
			return false;
		}
		return true;
	}

	/**
	 * Compares trimmed text, so "abc " matches "abc"; on a mismatch both fields are emptied and
	 * the error is shown only on the second one.
	 */
	public static boolean PasswordMatch(EditText editText_1, EditText editText_2, String msg) {
		String text = editText_1.getText().toString().trim();
		String text_2 = editText_2.getText().toString().trim();
		editText_2.setError(null);

		if(!text.equals(text_2)) {
			editText_2.setError(msg);
			editText_2.setText("");
			editText_1.setText("");
			return false;
		}
		return true;
	}

	public static boolean hasText(EditText editText) {
		String text = editText.getText().toString().trim();
		editText.setError(null);

		if(text.length() == 0) {
			editText.setError(REQUIRED_MSG);
			return false;
		}
		return true;
	}

	/**
	 * Both strings are parsed as day/month/year; true only when the second date is strictly later
	 * than the first, and an equal or earlier date sets the same message. A parse failure prints
	 * the stack trace and returns false without setting any error.
	 */
	public static boolean CheckDates(String inputString, String inputString_2, EditText editText) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		boolean b = false;
		try {
			if(dateFormat.parse(inputString_2).after(dateFormat.parse(inputString)))
				b = true;
			else if(dateFormat.parse(inputString_2).before(dateFormat.parse(inputString)))
				editText.setError("Date shold be greater than today's date!");
			else
				editText.setError("Date shold be greater than today's date!");

		} catch(ParseException e) {
			e.printStackTrace();
		}
		return b;
	}

	public static boolean PhoneNo(EditText editText, String msg) {
		String text = editText.getText().toString().trim();
		editText.setError(null);
		// This length test uses the untrimmed text, so padding spaces count toward the 10; "12345"
		// fails here, while a long enough value that Patterns.PHONE rejects returns false with no
		// error set.
		if(editText.getText().length() < 10) {
			editText.setError(msg);
			return false;
		} else if(TextUtils.isEmpty(text)) {
			editText.setError(msg);
			return false;
		} else
			return Patterns.PHONE.matcher(text).matches();

	}

	/**
	 * Accepts ages from 18 to 124 inclusive; blank input gets the fixed blank message from
	 * hasText, and non-numeric text makes parseInt throw.
	 */
	public static boolean ageValidate(EditText editText, String msg) {
		if(hasText(editText, "Age can not be blank!")) {
			int age = Integer.parseInt(editText.getText().toString().trim());
			editText.setError(null);
			if(age >= 18 && age < 125)
				return true;
			else {
				editText.setError(msg);
				return false;
			}
		}
		return false;
	}

	/**
	 * Any exception while querying the connectivity service, including a null NetworkInfo for a
	 * network type, is caught and reported as no connection.
	 */
	public static boolean haveInternet(Context ctx) {
		boolean have_WifiConnected = false;
		boolean have_MobileConnected = false;
		try {
			ConnectivityManager connectivityManager =
					(ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiInfo =
					connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mobileInfo =
					connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if(wifiInfo.isConnected()) {
				have_WifiConnected = true;
			}
			// the mobile network is only queried when wifi is not connected
			if(!have_WifiConnected && mobileInfo.isConnected()) {
				have_MobileConnected = true;
			}
			return have_WifiConnected || have_MobileConnected;
		} catch(Exception e) {
			e.printStackTrace();
		}
		return false;

	}

	/**
	 * True when any network reported by getAllNetworkInfo is in the CONNECTED state; a missing
	 * service or a null array yields false.
	 */
	public static boolean isNetworkAvailable(Activity activity) {
		boolean value = false;
		ConnectivityManager conMgr = (ConnectivityManager)activity.
				getSystemService(Context.CONNECTIVITY_SERVICE);
		if(conMgr == null)
			return value;
		else {

			NetworkInfo[] networkInfos = conMgr.getAllNetworkInfo();
			if(networkInfos != null) {
				for(int i = 0; i < networkInfos.length; i++) {
					if(networkInfos[i].getState() ==
							NetworkInfo.State.CONNECTED) {
						value = true;
					}
				}
			}
		}
		return value;
	}

	/**
	 * Null or empty input returns false before the platform EMAIL_ADDRESS pattern is applied.
	 */
	public final static boolean isValidEmail(CharSequence target) {
		if(TextUtils.isEmpty(target))
			return false;
		else
			return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}

	// accepts letters, digits, '.', ',' and '-'; other input is rejected or stripped of special characters
	public static InputFilter specialChar = new InputFilter() {
		// Follows the InputFilter contract: returning null keeps the inserted text as typed, ""
		// drops it, and any other value replaces it. Typing "ab@" from a SpannableStringBuilder
		// becomes "ab", while a space is not in the removal set and survives. A deletion has an
		// empty range that fails the "+" pattern, yet both branches return empty text, so the
		// deletion still happens.
		public CharSequence filter(
				CharSequence src,
				int start,
				int end,
				Spanned dest,
				int dstart,
				int dend) {
			CharSequence retval = src.toString().substring(start, end);

			String str = retval.toString();

			if(!str.matches("[A-Za-z0-9.,-]+")) {
				if(src instanceof SpannableStringBuilder) {
					retval = str.replaceAll("[@#$%^&*']", "");
				} else {
					retval = "";
				}
			} else {
				retval = null;
			}
			return retval;
		}
	};

	// rejects the whole input as soon as it contains a character that is neither a letter nor a digit
	public static InputFilter alphaNumericFilter = new InputFilter() {
		// One bad character discards the whole inserted range, so pasting "ab c" inserts nothing;
		// a deletion has an empty range, skips the loop and is allowed.
		public CharSequence filter(
				CharSequence src,
				int start,
				int end,
				Spanned dest,
				int dstart,
				int dend) {
			for(int i = start; i < end; i++) {
				if(!Character.isLetterOrDigit(src.charAt(i))) {
					return "";
				}
			}
			return null;
		}
	};

	/**
	 * The department string must equal an enum constant exactly, including case, or valueOf throws
	 * IllegalArgumentException; every constant has a case, so a valid name never yields the empty
	 * default.
	 */
	public static String WebServiceURL(String department) {
		String URL = "";
		switch(ServiceName.valueOf(department)) {

			case MPBSE:
				URL = "http://portal.example/MPOandroid/MPOwebservices/MPBSE.asmx";
				break;
			case MPO:
				URL = "http://mobile.portal.example/MPOwebservices/MPOandroid.asmx";
				break;
			case VYAPAM:
				URL = "http://portal.example/MPOandroid/MPOwebservices/Vyapam/Vyapam.asmx";
				break;
			case VYAPAM2:
			// VYAPAM2 and TAC fall through to the same address.
			case TAC:
				URL = "http://www.exam-board.example/mobileapp/tacvyapamwebservice.asmx";
				break;
			case MPPSC:
				URL = "http://portal.example/MPOandroid/MPOwebservices/MPPSC.asmx";
				break;
			case MPHIDB:
				URL =
						"http://www.portal.example/MPOandroid/MPOwebservices/MPHIDB.asmx";
				break;
			case BMC:
				URL = "http://mobile.portal.example/MPOwebservices/BMC/BMC.asmx";

				break;
			case EPG:
				URL = "https://portal.example/MPOandroid/MPOwebservices/ePG.asmx";
				break;
			case JIWAJI:
				URL =
						"http://portal.example/MPOandroid/MPOwebservices/Jiwaji.asmx";
				break;
			case RDVV:
				URL =
						"http://portal.example/MPOandroid/MPOwebservices/RDVV/RDVV.asmx";
				break;
			case BHOJ:
				URL =
						"http://portal.example/MPOandroid/MPOwebservices/BHOJ/BHOJ.asmx";
				break;
			case CMHelpline:
				URL = "http://helpline.state.example/webservices/cmhelplineservices.asmx";
				break;
			case MPEB:
				URL =
						"http://portal.example/MPOandroid/MPOwebservices/MPEB.asmx";
				break;
			case AIIMS:
				URL = "http://203.0.113.10/MPOWebServices/AIIMS.asmx";
				break;
			case Transport:
				URL =
						"http://oltp.transit.example/commonwebservices/esewa/esewaservice.asmx";
				break;
			case DTERegistration:
				URL =
						"http://portal.example/MPOandroid/MPOwebservices/DTERegistration.asmx";
				break;
			case DishNet:
				URL =
						"http://portal.example/MPOandroid/MPOwebservices/DishNet/DishNet.asmx";
				break;
			case Mantralay:
				URL =
						"http://203.0.113.20/MPOWebServices/Mantralay/Mantralay.asmx";
				break;
			case Forest:
				URL = "http://mobile.portal.example/MPOWebServices/ForestAvailability.asmx";
				break;
			case MAPIT:
				URL = "http://portal.example/MPOandroid/MPOwebservices/OnlineAss/EGOV14/MAPIT.asmx";
				break;
			case CommonUni:
				URL = "http://portal.example/MPOandroid/MPOwebservices/Common_Univ.asmx";
				break;
			case BU:
				URL = "http://203.0.113.10/MPOWebServices/Common_Univ.asmx";
				break;
				case MPSC:
					URL = "http://coop.state.example/ecooperatives/w_society_detail.asmx";
					break;
				case MPSC2:
					URL = "http://coop.state.example/ecooperatives/w_ca_status.asmx";
					break;
			case DTECounselling:
				URL = "http://portal.example/MPOandroid/MPOwebservices/DTEAndroid.asmx";
				break;
			case Labour:
				URL = "http://portal.example/MPOandroid/MPOwebservices/FactoryRegs/FactoryRegs.asmx";
		}
		return URL;

	}

	/**
	 * Constant names are the department strings accepted by WebServiceURL, so renaming one changes
	 * which input is accepted.
	 */
	private enum ServiceName {
		MPBSE,
		MPO,
		DTECounselling,
		CMHelpline,
		DTERegistration,
		MPHIDB,
		BMC,
		Labour,
		EPG,
		Transport,
		Forest,
		MPEB,
		AIIMS,
		BHOJ,
		DishNet,
		Mantralay,
		CommonUni,
		BU,
		RDVV,
		JIWAJI,
		MAPIT,
		VYAPAM,
		VYAPAM2,
		TAC,
		MPPSC,
		MPSC,
		MPSC2
	}
}
