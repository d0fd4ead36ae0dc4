/*
 * Runs when the post detail loader finishes. It shows the post the loader parsed through the same
 * show() the reload path uses, then toggles the no-reply tip.
 */
package com.elbenia.rili.ui.activity;

import android.view.View;

import com.elbenia.rili.R;
import com.elbenia.rili.callback.DataLoadCallback;
import com.elbenia.rili.data.AbstractDataAccessor;
import com.elbenia.rili.loader.PostDetailLoader;

/**
 * The post that came with its replies, shown, with the tip that there is no reply when there is
 * none.
 */
class PostDetailLoadCallback implements DataLoadCallback {
    private final PostDetailActivity activity;

    PostDetailLoadCallback(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataLoaded(AbstractDataAccessor loader) {
        // The cast assumes the loader driving this callback is a PostDetailLoader.
        PostDetailReloadCallback.show(activity, ((PostDetailLoader) loader).post);
        // dataList holds the replies: an empty list shows the tip, and any reply hides it.
        activity.findViewById(R.id.no_reply_tip_view).setVisibility(loader.dataList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
