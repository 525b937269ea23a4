/*
 * Loads a status's comments on background threads that write the results into shared fields
 * (newComments, moreComments), then wake a handler on the UI thread. lastId is the paging cursor
 * passed to the next-page request, and hasMore gates the footer. The footer is disabled while a
 * page loads, and finishLoading enables it again. A tapped comment fills parentComment and
 * replyUser until resetInput clears them. submitComment shows a progress dialog and starts
 * CommentSendThread.
 */
package com.zenravio.lifetips.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.data.model.FeedItem;
import com.zenravio.lifetips.R;
import com.zenravio.lifetips.share.ItemListAdapter;

import java.util.ArrayList;

/**
 * Comments of one status (extra "dc"), ten a page, and a box to send a new one. Tapping a comment
 * makes the next send a reply to it.
 */
public class CommentActivity extends Activity {

    String statusId;

    EditText inputText;

    ProgressDialog progressDialog;

    CommentSendHandler sendHandler;

    boolean sendSucceeded;

    /**
     * The replied comment's id and its author's name; null for a plain comment.
     */
    String parentComment;

    String replyUser;

    View loadingView;

    ListView listView;

    /**
     * The list's footer: a tap loads the next page while hasMore.
     */
    View footerView;

    View loadMoreView;

    View emptyView;

    ArrayList comments = new ArrayList();

    /**
     * The result slots that CommentLoadThread and CommentMoreThread write. Null means that request
     * failed.
     */
    ArrayList newComments;

    ArrayList moreComments;

    boolean hasMore;

    /**
     * Cursor that CommentMoreThread passes to CommentService; the first page is asked for with
     * null instead.
     */
    String lastId;

    ItemListAdapter commentAdapter;

    CommentLoadHandler loadHandler;

    CommentMoreHandler moreHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_comment);
        statusId = getIntent().getStringExtra("dc");
        inputText = (EditText) findViewById(R.id.comment_edittext_content);
        loadingView = findViewById(R.id.comment_relativelayout_loading);
        emptyView = findViewById(R.id.comment_textview_nocomment);
        listView = (ListView) findViewById(R.id.comment_listview);
        footerView = getLayoutInflater().inflate(R.layout.listview_comment_footer, null);
        loadMoreView = footerView.findViewById(R.id.comment_footer_linearlayout_loadingmore);
        // The footer is added before any adapter is set, which ListView before KitKat requires.
        listView.addFooterView(footerView);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasMore && v.isEnabled()) {
                    // Disabling the footer stops a second tap from starting another
                    // CommentMoreThread that would overwrite moreComments while the first is still
                    // running.
                    v.setEnabled(false);
                    loadMoreView.setVisibility(View.VISIBLE);
                    new CommentMoreThread(CommentActivity.this).start();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // Positions at or past comments.size() belong to the footer row, so this guard
                // keeps them from indexing past the list.
                if (position < comments.size()) {
                    FeedItem comment = (FeedItem) comments.get(position);
                    parentComment = comment.getId();
                    replyUser = comment.getUser().getName();
                    inputText.setHint("回复 " + replyUser + ":");
                }
            }
        });
        findViewById(R.id.base_imageview_leftbtn).setOnClickListener(new CommentCloseListener(this));
        findViewById(R.id.base_imageview_rightbtn).setOnClickListener(new CommentSubmitListener(this));
        // The handlers must exist before any thread starts, because each thread posts to its
        // handler when it finishes.
        sendHandler = new CommentSendHandler(this);
        loadHandler = new CommentLoadHandler(this);
        moreHandler = new CommentMoreHandler(this);
        new CommentLoadThread(this).start();
    }

    /**
     * Ends a reply: the next send is a plain comment again.
     */
    void resetInput() {
        // Clearing both reply fields makes the next send a plain comment; the hint goes back to
        // the layout's empty state.
        parentComment = null;
        replyUser = null;
        inputText.setHint(null);
    }

    /**
     * Lets the footer load another page.
     */
    static void finishLoading(CommentActivity activity) {
        activity.footerView.setEnabled(true);
    }

    static void submitComment(CommentActivity activity) {
        // The dialog is stored on the activity, not in a local, so it stays reachable after this
        // method returns while the send thread runs.
        activity.progressDialog = ProgressDialog.show(activity, null, "正在发送...");
        new CommentSendThread(activity).start();
    }
}
