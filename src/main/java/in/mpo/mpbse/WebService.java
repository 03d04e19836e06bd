/*
 * Sends SOAP 1.1 requests with ksoap2 and returns the server's reply as a string.
 * insertApplication and VerifyPayment each make one fixed web method call against URL. On failure
 * they throw this class, a Throwable, with the original exception as its cause. soapService builds
 * a call from parallel name and value arrays against any endpoint and returns "Error" instead of
 * throwing. All three share the static NAMESPACE and SOAP_ACTION, and the action sent is always
 * SOAP_ACTION followed by the method name.
 */
package in.mpo.mpbse;

import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * This class holds the web service calls; it is called whenever a service needs to access data through the web.
 * It is also thrown as an exception when a call fails.
 */
public class WebService extends Throwable{
	private static final long serialVersionUID = -5062864628278208518L;
	/**
	 * Not final: soapService overwrites both NAMESPACE and SOAP_ACTION when given a transport
	 * endpoint, and the new values then stay for every later call in the process, including
	 * insertApplication and VerifyPayment.
	 */
	private static String NAMESPACE =
			"http://tempuri.org/";
	private static String SOAP_ACTION =

			"http://tempuri.org/";
	
	/**
	 * Endpoint for insertApplication and VerifyPayment only; soapService posts to the endpoint it
	 * is given.
	 */
	private static String URL =
			"https://mponline.gov.in/Portal/MPOWebServices/MPOAndroid.asmx";

	static SoapObject request;
	SoapObject response = null;

	/**
	 * This Method is used for insert application and invoke which web methods will be call
	 * @param userType
	 * @param serviceName
	 * @param applicationName
	 * @param userID
	 * @param applicantName
	 * @param mobileNo
	 * @param complaint
	 * @param applicationNo
	 * @return String
	 * */
	public static String insertApplication(String userType, String serviceName, String applicationName,
			String userID, String applicantName, String mobileNo, String complaint, String applicationNo) throws  WebService
			 {
		SoapObject request = new SoapObject(NAMESPACE,"InsertApplication");
		request.addProperty("userType", userType);
		request.addProperty("ServiceName", serviceName);
		request.addProperty("ApplicationName", applicationName);
		request.addProperty("userID", userID);
		request.addProperty("ApplicantName", applicantName);
		request.addProperty("MobileNo", mobileNo);
		request.addProperty("Complaint", complaint);
		request.addProperty("ApplicationNo", applicationNo);
		String result = null;
		System.out.println("");
		SoapSerializationEnvelope envelope =
				new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport =
				new HttpTransportSE(URL);
		System.out.println("androidHttpTransport::::"+androidHttpTransport.toString());

		try {
			System.out.println("try i ");
			// A call that fails, times out or gets a null response (toString on null) ends in the
			// catch below.
			androidHttpTransport.call(SOAP_ACTION
					+ "InsertApplication", envelope);
			result = envelope.getResponse().toString();
			// ksoap2 prints an empty element as anyType{}; any reply containing that text is
			// replaced whole by a readable message rather than returned.
			if(result.contains("anyType{}")){
				result="No response from server!!";	
			}
		}catch (Exception e) {
			e.printStackTrace();
			System.out.println("exception"+e.getMessage());
			// initCause returns Throwable, hence the cast; the caller gets a WebService whose
			// getCause() is the original exception.
			throw (WebService) new WebService().initCause(e);
			
		}
		return result;
	}


	/**
	 * This Method is used for verify the payment which web methods will be call.
	 * @param transactionID
	 * @return  String
	 * */

	public  static String VerifyPayment(String transactionID) throws WebService {
		SoapObject request = new SoapObject(NAMESPACE,"CheckTrasnsactionDtls");
		request.addProperty("TransactionID", transactionID);
		String result = null;
		System.out.println("");
		SoapSerializationEnvelope envelope =
				new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport =
				new HttpTransportSE(URL);
		System.out.println("androidHttpTransport::::"+androidHttpTransport.toString());

		try {
			System.out.println("try i ");
			androidHttpTransport.call(SOAP_ACTION
					+ "CheckTrasnsactionDtls", envelope);
			result = envelope.getResponse().toString();
			if(result.contains("anyType{}")){
				result="No response from server!!";	
			}
		} catch (MalformedURLException e) {
			 e.printStackTrace(); 
			 throw (WebService) new WebService().initCause(e);
		} catch (SocketTimeoutException e) {
			 e.printStackTrace();
			 throw (WebService) new WebService().initCause(e);
		} catch (Exception e) {
			 e.printStackTrace(); 
			 throw (WebService) new WebService().initCause(e);
		}

		return result;
	}

	/**
	 * This is common soap Service which will be used for all soap calling which need the above
	 * left parameter to pass
	 * @param WebMethods
	 * @param NameSpaceURL the service URL
	 * @param ParamName
	 * @param ParamValues
	 * @return String
	 * **/

	public static String soapService(String WebMethods, String NameSpaceURL, String[] ParamName, String[] ParamValues) {
		// Stays "Error" whenever anything in the try fails, so callers detect failure by this
		// text, not by an exception.
		String result = "Error";
		// NameSpaceURL is read before the try, so a null endpoint throws NullPointerException out
		// of this method.
		if (NameSpaceURL.contains("http://oltp.mptransport.org")) {
			SOAP_ACTION =  "http://mptransport.org/"; 
			NAMESPACE = "http://mptransport.org/";
		}
		try {
			SoapObject request = new SoapObject(NAMESPACE, WebMethods);


			// A null or empty ParamName sends the method with no parameters. ParamValues is
			// indexed by ParamName's positions, so a shorter ParamValues throws inside the try and
			// the method returns "Error".
			if (ParamName != null) {
				if (ParamName.length > 0) {
					for (int paramLoop = 0; paramLoop < ParamName.length; paramLoop++) {
						request.addProperty(ParamName[paramLoop], ParamValues[paramLoop]);
					}
				}
			}
			System.out.println("");
			SoapSerializationEnvelope envelope =
					new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport =
					new HttpTransportSE(NameSpaceURL);
			System.out.println("androidHttpTransport::::"+androidHttpTransport.toString());

			System.out.println("try i ");
			androidHttpTransport.call(SOAP_ACTION +WebMethods, envelope);
			// Unlike the two fixed methods, no anyType{} mapping is done here; callers must handle
			// it.
			result = envelope.getResponse().toString();


		} catch (MalformedURLException e) {
			e.printStackTrace();

		} catch (SocketTimeoutException e) {
			e.printStackTrace();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}



}
