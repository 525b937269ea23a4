/*
 * Finishes a load-more request: appends the next page to the existing comments, updates the paging
 * state and calls finishLoading, even when the request failed.
 */
package com.zenravio.lifetips.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.data.model.FeedItem;

final class CommentMoreHandler extends Handler {
    
    final CommentActivity activity;
    
    CommentMoreHandler(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        activity.loadMoreView.setVisibility(View.GONE);
        // Null means the request failed, so hasMore and lastId keep their values.
        if (activity.moreComments != null) {
            if (activity.moreComments.size() > 0) {
                if (activity.moreComments.size() < 10)
                    activity.hasMore = false;
                else
                    activity.hasMore = true;
                activity.lastId = ((FeedItem) activity.moreComments.get(activity.moreComments.size() - 1)).getId();
                activity.comments.addAll(activity.moreComments);
                // The existing adapter is reused and only told that its list grew.
                activity.commentAdapter.notifyDataSetChanged();
            } else {
                activity.hasMore = false;
            }
        }
        CommentActivity.finishLoading(activity);
    }
}
