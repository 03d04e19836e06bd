/*
 * Stand-in for the ksoap2 SOAP client, which no registry here serves: writes the request envelope
 * of a SoapObject and reads the one result string of the reply ("anyType{}" when it is empty).
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** .NET services expect the parameters in the method's namespace. */
    public boolean dotNet;

    private SoapObject bodyOut;
    private Object bodyIn;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = (SoapObject) soapObject;
    }

    /**
     * Gives a String here; ksoap2 returns a SoapPrimitive or a SoapObject.
     */
    public Object getResponse() {
        return bodyIn;
    }

    public String toXml() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<v:Envelope xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xmlns:d=\"http://www.w3.org/2001/XMLSchema\" xmlns:v=\"" + ENV + "\"><v:Body>");
        String method = dotNet ? bodyOut.name : "n0:" + bodyOut.name;
        xml.append('<').append(method).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
                .append(escape(bodyOut.namespace)).append("\">");
        for (String[] property : bodyOut.properties)
            xml.append('<').append(property[0]).append('>').append(escape(property[1]))
                    .append("</").append(property[0]).append('>');
        return xml.append("</").append(method).append("></v:Body></v:Envelope>").toString();
    }

    /** Reads the reply: the text of the first element inside the method's response element. */
    public void parse(InputStream in) throws IOException {
        Element body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder().parse(in).getDocumentElement();
            body = firstElement(envelope);
        } catch (Exception e) {
            throw new IOException("Unreadable SOAP reply: " + e.getMessage(), e);
        }
        Element response = body == null ? null : firstElement(body);
        if (response == null)
            throw new IOException("SOAP reply has no body");
        // A fault ends parse with a plain IOException here, where ksoap2 makes it a SoapFault,
        // which getResponse throws.
        if (response.getLocalName().equals("Fault"))
            throw new IOException("SOAP fault: " + response.getTextContent());
        Element result = firstElement(response);
        String text = result == null ? "" : result.getTextContent();
        bodyIn = text.isEmpty() ? "anyType{}" : text;
    }

    private static Element firstElement(Node parent) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
            if (child.getNodeType() == Node.ELEMENT_NODE)
                return (Element) child;
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
