/*
 * Stand-in for the ksoap2 SOAP client, which no registry here serves: only the members this app
 * calls. See SoapSerializationEnvelope and HttpTransportSE.
 */
package org.ksoap2;

public class SoapEnvelope {
    /** SOAP 1.1 */
    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
