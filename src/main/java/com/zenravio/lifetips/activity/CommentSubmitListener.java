/*
 * Checks the comment before sending: an empty text or one over 140 by TextUtil's count shows a
 * toast, and any length from 1 to 140 goes to submitComment.
 */
package com.zenravio.lifetips.activity;

import android.view.View;
import android.widget.Toast;

import com.zenravio.commons.util.TextUtil;

final class CommentSubmitListener implements View.OnClickListener {
    
    final CommentActivity activity;
    
    CommentSubmitListener(CommentActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        int count = TextUtil.getLength(activity.inputText.getText().toString());
        
        if(count == 0) {
            Toast.makeText(activity, "说点什么吧 :)", 2000).show();
        }
        else if (count > 140) {
            Toast.makeText(activity, "超过字数限制了", 2000).show();
        }
        else { 
            CommentActivity.submitComment(activity);
        }
    }
}
