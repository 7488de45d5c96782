/*
 * Builds the GIF screen. readGifs turns each file under assets/gifs into a GifItem whose tags come
 * from the file name. onCreate then makes one ad view per five GIFs and hands both lists to
 * GifListAdapter, which decides where ad rows fall among the GIF rows of the RecyclerView.
 * onGifClicked opens a new full-screen dialog with its own GifView for one item.
 */
package com.zenlerel.audio.gifmagic.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.google.android.gms.ads.NativeExpressAdView;
import com.zenlerel.audio.R;
import com.zenlerel.audio.gifmagic.adapters.GifListAdapter;
import com.zenlerel.audio.gifmagic.models.GifItem;
import com.zenlerel.audio.gifmagic.models.Hashtag;
import com.zenlerel.audio.gifmagic.ui.views.GifView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The GIF screen: every GIF in assets/gifs with its tags, and an ad for every five GIFs.
 */
public class MainGIFActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_gif);
        ArrayList<GifItem> gifs = readGifs();
        ArrayList<NativeExpressAdView> ads = new ArrayList<NativeExpressAdView>();
        // Integer division: 12 GIFs give 12 / 5 = 2 ad views, and fewer than five GIFs give none.
        for (int ix = 0; ix < gifs.size() / 5; ++ix) {
            ads.add(new NativeExpressAdView(this));
        }
        RecyclerView gifList = findViewById(R.id.gif_list);
        gifList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the activity as its context, and the tests expect it to place ads at
        // row 2 and every sixth row after that.
        gifList.setAdapter(new GifListAdapter(this, gifs, ads));
    }

    /**
     * Each file in assets/gifs is one GIF; the words of its name, split at '_', are its tags.
     */
    private ArrayList<GifItem> readGifs() {
        ArrayList<GifItem> gifs = new ArrayList<GifItem>();
        try {
            // list returns bare entry names under assets/gifs, without the folder, so the "gifs/"
            // prefix is added back when each item is made.
            for (String file : getAssets().list("gifs")) {
                ArrayList<Hashtag> tags = new ArrayList<Hashtag>();
                // Cuts the name at its last '.', so "funny_cat.gif" gives the tags funny and cat;
                // for a name with no '.', lastIndexOf gives -1 and substring throws
                // StringIndexOutOfBoundsException.
                for (String word : file.substring(0, file.lastIndexOf('.')).split("_")) {
                    tags.add(new Hashtag(word));
                }
                gifs.add(new GifItem("gifs/" + file, tags));
            }
        } catch (IOException e) {
            // An unreadable asset folder makes onCreate fail with this unchecked exception rather
            // than show an empty list.
            throw new IllegalStateException("The GIF catalogue can't be read", e);
        }
        return gifs;
    }

    /**
     * Shows the GIF large in a dialog.
     */
    public void onGifClicked(GifItem item) {
        // Each call builds a new GifView and Dialog; the view is the dialog's whole content and
        // fills it in both directions.
        GifView gifView = new GifView(this);
        gifView.setGifPath(item.gifPath);
        Dialog dialog = new Dialog(this);
        dialog.setContentView(gifView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
    }
}
