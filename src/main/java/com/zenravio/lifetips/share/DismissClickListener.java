/*
 * Closes the dialog on any click, whichever button was pressed; neither which nor owner is
 * consulted.
 */
package com.zenravio.lifetips.share;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

	final ShareButtonListener owner;

	DismissClickListener(ShareButtonListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
