package com.zenravio.lifetips.activity;

import com.zenravio.lifetips.app.ApiRequests;
import com.zenravio.lifetips.app.RequestSender;

final class CommentSyncThread extends Thread {
    
    final CommentSendHandler handler;
    
    CommentSyncThread(CommentSendHandler handler) {
        this.handler = handler;
    }
    
    @Override
    public final void run() {
        // parentComment and replyUser are read when the thread runs, not when it was created.
        String url = ApiRequests.buildSyncRequest(handler.activity.parentComment, handler.activity.replyUser);
        RequestSender.sync(url);
    }
}
