/*
 * Carries a retotal request between activities as a Parcelable. It holds ten strings for the
 * student and contact details and a flat array of 28 subject fields, read by fixed-index getters.
 * writeToParcel and readFromParcel must handle the fields in the same order, because a Parcel is
 * read back by position. CREATOR rebuilds an instance through the Parcel constructor.
 */
package in.mpo.mpbse;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The details of a retotal request: the student, the contact details and, for each of the seven
 * subjects, its code, name, marks and whether its retotal fee is paid (Y/N).
 */
public class Struct_Retotal implements Parcelable {

    /**
     * Any of these may be null; writeString and readString carry null across a Parcel.
     */
    private String _RollNo,_CentCode,_PassYear,_ExamType,_Class,_Apptype,_Address,_MobileNo,_EmailID,_AadharNo;
    // code, name, marks, paid for subject 1, then the same for subjects 2 to 7
    private String[] _Subjects;

    public Struct_Retotal(String rollNo, String centerCode, String passYear, String examType, String className, String appType,
                          String address, String mobileNo, String emailID, String aadharNo, String[] subjects){
        _RollNo = rollNo;
        _CentCode = centerCode;
        _PassYear = passYear;
        _ExamType = examType;
        _Class = className;
        _Apptype = appType;
        _Address = address;
        _MobileNo = mobileNo;
        _EmailID = emailID;
        _AadharNo = aadharNo;
        // The array is stored by reference, so later changes the caller makes to it show through
        // the getters.
        _Subjects = subjects;
    }

    public Struct_Retotal(Parcel in){
        readFromParcel(in);
    }

    /**
     * Android finds this static CREATOR by name when unparcelling, for example in
     * getParcelableExtra. It is raw-typed, and the overrides narrow the return types to
     * Struct_Retotal.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public Struct_Retotal createFromParcel(Parcel in) {
            return new Struct_Retotal(in);
        }

        @Override
        public Struct_Retotal[] newArray(int size) {
            return new Struct_Retotal[size];
        }
    };

    public String get_RollNo(){
        return _RollNo;
    }

    public String get_CentCode(){
        return _CentCode;
    }

    public String get_passyear(){
        return _PassYear;
    }

    public String get_ExamType(){
        return _ExamType;
    }

    public String get_Class(){
        return _Class;
    }

    public String get_Apptype(){
        return _Apptype;
    }

    public String get_Address(){
        return _Address;
    }

    public String get_MobileNo(){
        return _MobileNo;
    }

    public String get_EmailID(){
        return _EmailID;
    }

    public String get_AadharNo(){
        return _AadharNo;
    }

    /**
     * Subject n's fields sit at indices 4(n-1) to 4(n-1)+3, in the order code, name, marks, paid;
     * for subject 5 that is 16 to 19. An array shorter than 28 makes the higher getters throw
     * ArrayIndexOutOfBoundsException.
     */
    public String get_Sub1(){
        return _Subjects[0];
    }

    public String get_SubN1(){
        return _Subjects[1];
    }

    public String get_Marks1(){
        return _Subjects[2];
    }

    public String get_PaidType1(){
        return _Subjects[3];
    }

    public String get_Sub2(){
        return _Subjects[4];
    }

    public String get_SubN2(){
        return _Subjects[5];
    }

    public String get_Marks2(){
        return _Subjects[6];
    }

    public String get_PaidType2(){
        return _Subjects[7];
    }

    public String get_Sub3(){
        return _Subjects[8];
    }

    public String get_SubN3(){
        return _Subjects[9];
    }

    public String get_Marks3(){
        return _Subjects[10];
    }

    public String get_PaidType3(){
        return _Subjects[11];
    }

    public String get_Sub4(){
        return _Subjects[12];
    }

    public String get_SubN4(){
        return _Subjects[13];
    }

    public String get_Marks4(){
        return _Subjects[14];
    }

    public String get_PaidType4(){
        return _Subjects[15];
    }

    public String get_Sub5(){
        return _Subjects[16];
    }

    public String get_SubN5(){
        return _Subjects[17];
    }

    public String get_Marks5(){
        return _Subjects[18];
    }

    public String get_PaidType5(){
        return _Subjects[19];
    }

    public String get_Sub6(){
        return _Subjects[20];
    }

    public String get_SubN6(){
        return _Subjects[21];
    }

    public String get_Marks6(){
        return _Subjects[22];
    }

    public String get_PaidType6(){
        return _Subjects[23];
    }

    public String get_Sub7(){
        return _Subjects[24];
    }

    public String get_SubN7(){
        return _Subjects[25];
    }

    public String get_Marks7(){
        return _Subjects[26];
    }

    public String get_PaidType7(){
        return _Subjects[27];
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public String toString(){
        // Returns a fixed label, not the field values.
        return "StDetails";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_RollNo);
        dest.writeString(_CentCode);
        dest.writeString(_PassYear);
        dest.writeString(_ExamType);
        dest.writeString(_Class);
        dest.writeString(_Apptype);
        dest.writeString(_Address);
        dest.writeString(_MobileNo);
        dest.writeString(_EmailID);
        dest.writeString(_AadharNo);
        // writeStringArray writes the length before the elements, so createStringArray restores an
        // array of the same length, or null for a null array.
        dest.writeStringArray(_Subjects);
    }

    /**
     * Reads in exactly the order writeToParcel writes. A new field must be added at the same
     * position in both methods.
     */
    private void readFromParcel(Parcel in){
        _RollNo = in.readString();
        _CentCode = in.readString();
        _PassYear = in.readString();
        _ExamType = in.readString();
        _Class = in.readString();
        _Apptype = in.readString();
        _Address = in.readString();
        _MobileNo = in.readString();
        _EmailID = in.readString();
        _AadharNo = in.readString();
        _Subjects = in.createStringArray();
    }
}
