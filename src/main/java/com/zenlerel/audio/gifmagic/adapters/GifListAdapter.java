/*
 * Feeds a RecyclerView with one list that mixes gif rows and native express ad rows. Ads sit at
 * positions 2, 8, 14 and so on, one slot per available ad. Every other position maps back to a gif
 * by subtracting the ads that come before it. getItemViewType and itemIndex use the same slot
 * test, so onCreateViewHolder and onBindViewHolder agree on which holder a position gets and which
 * list entry fills it.
 */
package com.zenlerel.audio.gifmagic.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.NativeExpressAdView;
import com.zenlerel.audio.R;
import com.zenlerel.audio.gifmagic.models.GifItem;
import com.zenlerel.audio.gifmagic.tasks.SpanStyles;
import com.zenlerel.audio.gifmagic.viewholders.AdViewHolder;
import com.zenlerel.audio.gifmagic.viewholders.GifViewHolder;
import com.zenlerel.audio.gifmagic.ui.activities.MainGIFActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays the gif list
 *
 */

public class GifListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<NativeExpressAdView> ads;
    private List<GifItem> gifs;
    private Context context;

    public GifListAdapter(Context context, ArrayList<GifItem> gifs,
            ArrayList<NativeExpressAdView> ads) {
        this.context = context;
        this.gifs = gifs;
        this.ads = ads;
        // Null lists become empty ones, so the size checks below never see null.
        if (this.gifs == null)
            this.gifs = new ArrayList<>();
        if (this.ads == null)
            this.ads = new ArrayList<>();
    }

    // Ads sit at position 2 and every sixth position after it, up to the number of ads available
    private int adsBefore(int pos) {
        int ads = 0;
        if (pos > 1) {
            // Counts the slots at 2, 8, 14 and so on up to pos; for pos 13 this is 1 + 11 / 6 = 2.
            ads = 1 + (pos - 2) / 6;
            if (ads > this.ads.size())
                ads = this.ads.size();
        }
        return ads;
    }

    /**
     * Maps a position to an index into ads for an ad slot, or into gifs otherwise. Position 8 is
     * an ad slot when at least two ads exist, and it gives ads index 1. Position 9 has two ads
     * before it, so it gives gifs index 7.
     */
    private int itemIndex(int pos) {
        return this.ads.size() > 0 && pos % 6 == 2 && (pos - 2) / 6 < this.ads.size()
                ? adsBefore(pos) - 1
                : pos - adsBefore(pos);
    }

    @Override
    public int getItemCount() {
        // An ad counts as a row only when its slot follows a gif: the slot at 2 needs two gifs,
        // and each later slot five more.
        return gifs.size() + Math.min(this.ads.size(),
                gifs.size() < 2 ? 0 : 1 + (gifs.size() - 2) / 5);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 2) {
            View itemView = LayoutInflater.from(context).inflate(
                    R.layout.layout_native_ad_express, parent, false);
            holder = new AdViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.layout_gif, parent, false);
            holder = new GifViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GifViewHolder) {
            GifViewHolder gifViewHolder = (GifViewHolder) holder;
            // itemIndex subtracts the preceding ads to find the gif for this row.
            final GifItem item = gifs.get(itemIndex(position));
            gifViewHolder.hashtagView.setData(item.tags, SpanStyles.unselectedTagStyle(context));
            gifViewHolder.gifView.setGifPath(item.gifPath);
            // A fresh listener is set on each bind, so a recycled row reports the gif it shows
            // now. Clicks reach onGifClicked only when the context is a MainGIFActivity.
            gifViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof MainGIFActivity) {
                        ((MainGIFActivity) context).onGifClicked(item);
                    }
                }
            });
        } else if (holder instanceof AdViewHolder) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            int adIndex = itemIndex(position);
            if (adIndex < ads.size()) {
                NativeExpressAdView ad = ads.get(adIndex);
                // A detached ad is added here. An ad still held by another holder's container is
                // taken out of it and added here, since a view can have only one parent.
                if (ad.getParent() == null)
                    adViewHolder.adContainer.addView(ad);
                if (!adViewHolder.adContainer.equals(ad.getParent())) {
                    ((ViewGroup) ad.getParent()).removeView(ad);
                    adViewHolder.adContainer.addView(ad);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same slot test as itemIndex: position % 6 == 2 and the slot's ordinal below the
        // ad count. The value 2 marks an ad row and 1 a gif row.
        return this.ads.size() > 0 && position % 6 == 2 && (position - 2) / 6 < this.ads.size()
                ? 2 : 1;
    }

}
