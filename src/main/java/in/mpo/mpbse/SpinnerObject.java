/*
 * toString returns only the name, so an ArrayAdapter displays the name while getId gives the value
 * sent to the service.
 */
package in.mpo.mpbse;

/**
 * A spinner entry: the id sent to the web service and the name shown to the user.
 */
public class SpinnerObject {
    private final String id;
    private final String name;

    public SpinnerObject(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
