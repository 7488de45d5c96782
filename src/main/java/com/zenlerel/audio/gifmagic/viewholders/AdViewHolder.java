/*
 * Looks up the row's ad_container once, when the holder is made, so each bind only swaps the ad
 * view inside it without searching the row again.
 */
package com.zenlerel.audio.gifmagic.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zenlerel.audio.R;

/**
 * An ad row of layout_native_ad_express: the container that the adapter puts an ad view in.
 */
public class AdViewHolder extends RecyclerView.ViewHolder {
    public ViewGroup adContainer;

    public AdViewHolder(View itemView) {
        super(itemView);
        adContainer = itemView.findViewById(R.id.ad_container);
    }
}
