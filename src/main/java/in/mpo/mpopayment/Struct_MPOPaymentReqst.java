/*
 * Carries the eleven text fields of one payment request between activities as a Parcelable;
 * ReviewPayment reads it from the PaymentDetails extra. Values are set once by a constructor and
 * only read afterwards. writeToParcel and readFromParcel must list the fields in the same order,
 * since a Parcel stores values by position, not by name.
 */
package in.mpo.mpopayment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This is the model class which holds the payment request details
 *
 *
 */

public class Struct_MPOPaymentReqst  implements Parcelable {
	/**
	 * Amounts stay text; ReviewPayment parses _TransAmt as a double when adding the portal charge.
	 */
	private String _ApplicationNo, _UserName, _TransAmt, _ServiceName, _ServiceID, _ChildServiceID, _ChildServiceName, _eMailID,
	_MobileNo, _resMSG, _ApplicationLastName ;
	
	/**
	 * Every parameter is a String, so swapped arguments compile silently; childServiceName comes
	 * before childServiceID.
	 */
	public Struct_MPOPaymentReqst(String appNo, String userName, String transAmt,
			String serviceName, String serviceID, String childServiceName, String childServiceID,
			String email, String mobileNo, String resMsg, String appLastName) {
		_ApplicationNo = appNo;
		_UserName = userName;
		_TransAmt = transAmt;
		_ServiceName = serviceName;
		_ServiceID = serviceID;
		_ChildServiceName = childServiceName;
		_ChildServiceID = childServiceID;
		_eMailID = email;
		_MobileNo = mobileNo;
		_resMSG = resMsg;
		_ApplicationLastName = appLastName;
    }

    public Struct_MPOPaymentReqst(Parcel parcel) {
        readFromParcel(parcel);
    }

    public String get_ApplicationNo(){
		return _ApplicationNo;
	}
    
    public String get_UserName(){
		return _UserName;
	}
    
    public String get_TransAmt(){
		return _TransAmt;
	}
    
    public String get_ServiceName(){
		return _ServiceName;
	}
    
    public String get_ServiceID(){
		return _ServiceID;
	}
    
    public String get_ChildServiceName(){
		return _ChildServiceName;
	}
    
    public String get_ChildServiceID(){
		return _ChildServiceID;
	}
    
    public String get_eMailID(){
		return _eMailID;
	}
    
    public String get_MobileNo(){
		return _MobileNo;
	}
    
    public String get_resMSG(){
		return _resMSG;
	}
    
    public String get_ApplicationLastName(){
		return _ApplicationLastName;
	}
    

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android unparcels through this public static CREATOR field; createFromParcel delegates to
     * the Parcel constructor, which calls readFromParcel.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Struct_MPOPaymentReqst createFromParcel(Parcel parcel) {
            return new Struct_MPOPaymentReqst(parcel);
        }

        @Override
        public Struct_MPOPaymentReqst[] newArray(int size) {
            return new Struct_MPOPaymentReqst[size];
        }
    };

    @Override
    public String toString() {
        // Returns a fixed label, so logging an instance shows none of its values.
        return "PaymentDetails";
    }

    @Override
    public void writeToParcel(Parcel parcel, int arg1) {
		// This order is the contract with readFromParcel, and writeString keeps nulls, so absent
		// fields arrive as null. The flags argument is ignored.
		parcel.writeString(_ApplicationNo);
		parcel.writeString(_UserName);
		parcel.writeString(_TransAmt);
		parcel.writeString(_ServiceName);
		parcel.writeString(_ServiceID);
		parcel.writeString(_ChildServiceName);
		parcel.writeString(_ChildServiceID);
		parcel.writeString(_eMailID);
		parcel.writeString(_MobileNo);
		parcel.writeString(_resMSG);
		parcel.writeString(_ApplicationLastName);
    }

    private void readFromParcel(Parcel in) {
    	// Reads back in exactly the order writeToParcel wrote; adding a field to one method only
    	// shifts every later value into the wrong field.
    	_ApplicationNo = in.readString();
		_UserName = in.readString();
		_TransAmt = in.readString();
		_ServiceName = in.readString();
		_ServiceID = in.readString();
		_ChildServiceName = in.readString();
		_ChildServiceID = in.readString();
		_eMailID = in.readString();
		_MobileNo = in.readString();
		_resMSG = in.readString();
		_ApplicationLastName = in.readString();
    }
}
