/*
 * Applies the first page of comments once loading ends: hides the spinner, then shows an error
 * toast, the filled list or the empty view, depending on what newComments holds.
 */
package com.zenravio.lifetips.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zenravio.lifetips.R;
import com.zenravio.lifetips.share.ItemListAdapter;
import com.data.model.FeedItem;

final class CommentLoadHandler extends Handler {
    
    final CommentActivity activity;
    
    CommentLoadHandler(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        activity.loadingView.setVisibility(View.GONE);
        // Null means the load failed; the list and empty views keep their current state.
        if (activity.newComments == null) {
            String errorText = activity.getResources().getString(R.string.error_loading_failed);
            Toast.makeText(activity, errorText, 2000).show();
        }
        else if (activity.newComments.size() > 0) {
            // Fewer than 10 results is taken as the last page; a full page of 10 or more allows
            // another fetch.
            if (activity.newComments.size() < 10)
                activity.hasMore = false;
            else
                activity.hasMore = true;
            // The last item's id becomes the cursor for the next page request.
            activity.lastId = ((FeedItem) activity.newComments.get(activity.newComments.size() - 1)).getId();
            activity.comments.addAll(activity.newComments);
            // A new adapter is built over the whole accumulated comments list.
            activity.commentAdapter = new ItemListAdapter(activity, activity.listView, activity.comments);
            activity.listView.setAdapter(activity.commentAdapter);
            activity.listView.setVisibility(View.VISIBLE);
            activity.loadMoreView.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.GONE);
        } else {
            activity.hasMore = false;
            activity.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
