package com.zenravio.lifetips.share;

import android.content.DialogInterface;

/**
 * Closes the dialog that was clicked, whatever button was pressed.
 */
final class DismissClickListener implements android.content.DialogInterface.OnClickListener {

	final ShareButtonListener confirmDialog;

	DismissClickListener(ShareButtonListener confirmDialog) {
		this.confirmDialog = confirmDialog;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
