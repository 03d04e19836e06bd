package in.mpo.mpebjbl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * This is a AlertBox class which is calling anywhere for showing alert in the application
 *
 *
 */

public class AlertBox {
	/**
	 * This is a method which is calling when aplication needed to show message to end user.
	 * @param mContext
	 * @param msg
	 * **/
	@SuppressWarnings("deprecation")
	public void AlertShow(Context mContext, String msg) {
		AlertDialog dialog = new AlertDialog.Builder(mContext).create();
		
		dialog.setMessage(msg);
		dialog.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {

			}
		});
		dialog.show();
	}
}
