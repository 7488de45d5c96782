/*
 * Looks up a row's GifView and HashtagView once, when the holder is made, so binding a GIF only
 * sets its image and tags.
 */
package com.zenlerel.audio.gifmagic.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenlerel.audio.R;
import com.zenlerel.audio.gifmagic.ui.views.GifView;
import com.zenlerel.hashtagview.HashtagView;

/**
 * A GIF row of layout_gif: the GIF above its tags.
 */
public class GifViewHolder extends RecyclerView.ViewHolder {
    public GifView gifView;
    public HashtagView hashtagView;

    public GifViewHolder(View itemView) {
        super(itemView);
        // Either field is null if the row's layout has no view with that id.
        gifView = itemView.findViewById(R.id.gif_view);
        hashtagView = itemView.findViewById(R.id.hashtag_view);
    }
}
