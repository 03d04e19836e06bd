/*
 * Holds one list row. The code and name are fixed at construction, and the ticked flag is the only
 * field that can change afterwards, through setSelected.
 */
package in.mpo.mpbse;

/**
 * A row of a check-box list: its code, the name shown and whether it is ticked.
 */
public class CollegeMaster {
    private final String code;
    private final String name;
    private boolean selected;

    public CollegeMaster(String code, String name, boolean selected) {
        this.code = code;
        this.name = name;
        this.selected = selected;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
