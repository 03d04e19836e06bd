/*
 * Carries the seven text fields of a duplicate-document request and lets them pass between Android
 * components inside a Parcel. writeToParcel writes the fields in a fixed order, and CREATOR
 * rebuilds an instance through the Parcel constructor, which reads them back in that same order.
 * No setters exist, so values are fixed once either constructor runs.
 */
package in.mpo.mpbse;

import android.os.Parcel;
import android.os.Parcelable;

public class Struct_DuplicateReqst implements Parcelable {

    /**
     * All fields are set only by the constructors; both _DocType and _DocTypeSTR come straight
     * from separate constructor arguments.
     */
    private String _RollNo,_CentCode,_PassYear,_ExamType,_DocType,_DocTypeSTR,_ClassName;

    public Struct_DuplicateReqst(String rollNo, String centerCode, String passYear, String examType, String docType, String strDocType, String className){
        _RollNo = rollNo;
        _CentCode = centerCode;
        _PassYear = passYear;
        _ExamType = examType;
        _DocType = docType;
        _DocTypeSTR = strDocType;
        _ClassName = className;
    }

    public Struct_DuplicateReqst(Parcel in){
        readFromParcel(in);
    }

    /**
     * The platform calls this to rebuild instances when unparcelling, so a receiver gets a new
     * object built by the Parcel constructor.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public Struct_DuplicateReqst createFromParcel(Parcel in) {
            return new Struct_DuplicateReqst(in);
        }

        @Override
        public Struct_DuplicateReqst[] newArray(int size) {
            return new Struct_DuplicateReqst[size];
        }
    };

    public String get_RollNo(){
        return _RollNo;
    }

    public String get_CentCode(){
        return _CentCode;
    }

    public String get_PassYear(){
        return _PassYear;
    }

    public String get_ExamType(){
        return _ExamType;
    }

    public String get_DocType(){
        return _DocType;
    }

    public String get_DocTypeSTR(){
        return _DocTypeSTR;
    }

    public String get_ClassName(){
        return _ClassName;
    }

    @Override
    public int describeContents() {
        // Zero signals that the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public String toString(){
        // Returns a fixed label, not any field values.
        return "StDetails";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_RollNo);
        dest.writeString(_CentCode);
        dest.writeString(_PassYear);
        dest.writeString(_ExamType);
        dest.writeString(_DocType);
        dest.writeString(_DocTypeSTR);
        dest.writeString(_ClassName);
    }

    /**
     * Parcel strings are read back by position, so this order must exactly match writeToParcel or
     * fields would land in the wrong members.
     */
    private void readFromParcel(Parcel in){
        _RollNo = in.readString();
        _CentCode = in.readString();
        _PassYear = in.readString();
        _ExamType = in.readString();
        _DocType = in.readString();
        _DocTypeSTR = in.readString();
        _ClassName = in.readString();
    }
}
