/*
 * Close button for the comment screen: requests a garbage collection, then finishes the
 * CommentActivity.
 */
package com.zenravio.lifetips.activity;

import android.view.View;

final class CommentCloseListener implements View.OnClickListener {
    
    final CommentActivity activity;
    
    CommentCloseListener(CommentActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        System.gc();
        activity.finish();
    }
}
