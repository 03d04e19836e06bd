/*
 * Stand-in for the ksoap2 SOAP client, which no registry here serves: a web method's name, its
 * namespace and its parameters, in the order they are added.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    final String namespace;
    final String name;
    final List<String[]> properties = new ArrayList<String[]>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        // Stores values as strings and null as empty; ksoap2 keeps the objects.
        properties.add(new String[]{name, value == null ? "" : value.toString()});
        return this;
    }
}
