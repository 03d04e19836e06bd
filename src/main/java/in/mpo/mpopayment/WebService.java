/*
 * Calls SOAP 1.1 web services through ksoap2 with .NET-style encoding: each call builds a request
 * object with named properties, wraps it in an envelope, posts it through HttpTransportSE with an
 * action made of the namespace prefix plus the method name, and returns the response as text. The
 * two fixed-endpoint methods wrap any failure in this Throwable subclass through initCause and
 * throw it, while soapService takes any endpoint and parameter list and signals failure only by
 * returning "Error".
 */
package in.mpo.mpopayment;

import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Extends Throwable so it can be thrown as a checked exception carrying the underlying failure as
 * its cause.
 */
public class WebService extends Throwable {
	SoapObject response = null;
	static SoapObject request;

	private static final long serialVersionUID = -5062864628278208518L;

	private static String NAMESPACE = "http://tempuri.org/",
			URL = "http://portal.example/Portal/MPOWebServices/MPOAndroid.asmx",
			SOAP_ACTION = "http://tempuri.org/";


	/**
	 * Sends the eight arguments as properties named exactly as the server expects; a response
	 * whose text contains "anyType{}", which ksoap2 produces for an empty element, is replaced
	 * with a readable message.
	 */
	public static String insertApplication(String userType,
										   String ServiceName,
										   String ApplicationName,
										   String userID,
										   String ApplicantName,
										   String MobileNo,
										   String Complaint,
										   String ApplicationNo) throws WebService {

		String methodName = "InsertApplication",
				result = "null";
		SoapObject request = new SoapObject(NAMESPACE, methodName);
		request.addProperty("userType", userType);
		request.addProperty("ServiceName", ServiceName);
		request.addProperty("ApplicationName", ApplicationName);
		request.addProperty("userID", userID);
		request.addProperty("ApplicantName", ApplicantName);
		request.addProperty("MobileNo", MobileNo);
		request.addProperty("Complaint", Complaint);
		request.addProperty("ApplicationNo", ApplicationNo);
		System.out.println();
		SoapSerializationEnvelope envelope =
				new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport =
				new HttpTransportSE(URL);
		System.out.println("androidHttpTransport::::" + androidHttpTransport.toString());

		try {
			System.out.println("try i ");
			androidHttpTransport.call(SOAP_ACTION + methodName, envelope);
			result = envelope.getResponse().toString();
			if(result.contains("anyType{}"))
				result = "No response from server!!";
		} catch(Exception e) {
			e.printStackTrace();
			System.out.println("exception" + e.getMessage());
			// initCause returns Throwable, so the cast back to WebService is needed to throw the
			// checked type.
			throw (WebService) new WebService().initCause(e);

		}

		return result;

	}


	/**
	 * Sends one TransactionID property to the fixed endpoint; the three catch blocks behave the
	 * same, so every failure reaches the caller as a WebService whose cause is the original
	 * exception.
	 */
	public static String VerifyPayment(String transactionID) throws WebService {

		String methodName = "CheckTrasnsactionDtls",
				result = null;

		SoapObject request = new SoapObject(NAMESPACE, methodName);
		request.addProperty("TransactionID", transactionID);

		System.out.println();
		SoapSerializationEnvelope envelope =
				new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport =
				new HttpTransportSE(URL);
		System.out.println("androidHttpTransport::::" + androidHttpTransport.toString());

		try {
			System.out.println("try i ");
			androidHttpTransport.call(SOAP_ACTION + methodName, envelope);
			result = envelope.getResponse().toString();
			if(result.contains("anyType{}"))
				result = "No response from server!!";
		} catch(MalformedURLException e) {

			e.printStackTrace();
			throw (WebService) new WebService().initCause(e);
		}
		catch(SocketTimeoutException e) {

			e.printStackTrace();
			throw (WebService) new WebService().initCause(e);
		} catch(Exception e) {
			e.printStackTrace();
			throw (WebService) new WebService().initCause(e);
		}
		return result;

	}


	/**
	 * parameters and value are parallel arrays: value must be at least as long as parameters, or
	 * the index error is caught and "Error" comes back. Unlike the fixed-endpoint methods, this
	 * one never throws and does not replace an "anyType{}" response.
	 */
	public static String soapService(String method, String link, String[] parameters,
									 String[] value) {
		String result = "Error";
		// the transport service uses its own namespace; all other services keep the default one
		String namespace = NAMESPACE,
				soapAction = SOAP_ACTION;
		if(link.contains("http://oltp.transit.example")) {
			soapAction = "http://transit.example/";
			namespace = "http://transit.example/";
		}

		try {
			SoapObject request = new SoapObject(namespace, method);
			if(parameters != null && parameters.length > 0) {
				for(int i = 0; i < parameters.length; i++)
					request.addProperty(parameters[i], value[i]);
			}
			System.out.println();

			SoapSerializationEnvelope envelope =
					new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport =
					new HttpTransportSE(link);
			System.out.println("androidHttpTransport::::" + androidHttpTransport.toString());

			System.out.println("try i ");
			androidHttpTransport.call(soapAction + method, envelope);
			// Reached only when the call succeeds, so any failure leaves result at "Error".
			result = envelope.getResponse().toString();
		} catch(MalformedURLException e) {
			e.printStackTrace();
		} catch(SocketTimeoutException e) {
			e.printStackTrace();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
