/*
 * Handles the negative button of the share-target dialog that ShareClickListener builds, closing
 * it without sharing anything.
 */
package com.zenravio.lifetips.share;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener
{	
	final ShareClickListener owner;

	CancelClickListener(final ShareClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		dialog.dismiss();
	}
}
