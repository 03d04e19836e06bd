/*
 * Builds and shows a message dialog on the given context with a single OK button. The button's
 * listener is empty, so a tap only closes the dialog, which is the default for dialog buttons.
 */
package in.mpo.database;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * This is a ShowAlert class which is calling anywhere for showing alert in the application
 *
 *
 */

public class ShowAlert {
	/**
	 * This is a method which is calling when aplication needed to show message to end user.
	 * @param mContext
	 * @param msg
	 * @param status
	 * **/
	@SuppressWarnings("deprecation")
	public void showAlertDialog(Context mContext, String msg, Boolean status) {
		// create() builds the dialog without showing it, so the message and the button are set
		// before show().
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
