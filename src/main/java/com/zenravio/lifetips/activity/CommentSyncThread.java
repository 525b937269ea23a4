package com.zenravio.lifetips.activity;

import com.zenravio.lifetips.app.ApiRequests;
import com.zenravio.lifetips.app.RequestSender;

final class CommentSyncThread extends Thread {
    
    final CommentSendHandler handler;
    
    final String parentComment;
    
    final String replyUser;
    
    CommentSyncThread(CommentSendHandler handler) {
        this.handler = handler;
        // Taken when the thread is created: the handler resets the input right after starting it.
        this.parentComment = handler.activity.parentComment;
        this.replyUser = handler.activity.replyUser;
    }
    
    @Override
    public final void run() {
        String url = ApiRequests.buildSyncRequest(parentComment, replyUser);
        RequestSender.sync(url);
    }
}
