/*
 * Checks where GifListAdapter puts ad rows among GIF rows by creating and binding a holder for
 * each position through the adapter itself, with no RecyclerView, and turning each bound row into
 * a label. A GIF row reads as its first tag without the '#', and an ad row as "ad" plus the ad's
 * index in the shared ads list. Because ads is a field, adapter() fills it and rows() can
 * afterwards find each bound ad in it by identity.
 */
package com.zenlerel.audio.gifmagic.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.zenlerel.audio.gifmagic.models.GifItem;
import com.zenlerel.audio.gifmagic.models.Hashtag;
import com.zenlerel.audio.gifmagic.viewholders.AdViewHolder;
import com.zenlerel.audio.gifmagic.viewholders.GifViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Which row holds which GIF and which ad, as the bound rows show it.
 */
@RunWith(RobolectricTestRunner.class)
public class GifListAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds the very ad objects the adapter gets, so a row's child can be traced back to its
     * index; JUnit makes a new instance per test, so ads never carry over between tests.
     */
    private final ArrayList<NativeExpressAdView> ads = new ArrayList<NativeExpressAdView>();

    /**
     * Each GIF is tagged gN and has no file.
     */
    private GifListAdapter adapter(int gifCount, int adCount) {
        ArrayList<GifItem> gifs = new ArrayList<GifItem>();
        for (int ix = 0; ix < gifCount; ++ix) {
            // All GIFs share one path that has no asset, so only their single tag tells them
            // apart; binding still works because GifView shows nothing for an unreadable path.
            gifs.add(new GifItem("gifs/none.gif", Collections.singletonList(new Hashtag("g" + ix))));
        }
        for (int ix = 0; ix < adCount; ++ix) {
            ads.add(new NativeExpressAdView(context));
        }
        return new GifListAdapter(context, gifs, ads);
    }

    private RecyclerView.ViewHolder bind(GifListAdapter adapter, int pos) {
        // The FrameLayout only serves as parent for inflation; each call makes a fresh holder, as
        // a list does for a row it can't recycle.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(context), adapter.getItemViewType(pos));
        adapter.bindViewHolder(row, pos);
        return row;
    }

    /**
     * Each row reads as its GIF's tag, or as adN for the Nth ad.
     */
    private List<String> rows(int gifCount, int adCount) {
        GifListAdapter adapter = adapter(gifCount, adCount);
        List<String> rows = new ArrayList<String>();
        for (int pos = 0; pos < adapter.getItemCount(); ++pos) {
            RecyclerView.ViewHolder row = bind(adapter, pos);
            // substring(1) drops the '#' that the tag text starts with; indexOf compares with
            // equals, which views don't override, so it finds that exact ad object, or -1 when the
            // container is empty.
            rows.add(row instanceof GifViewHolder
                    ? ((TextView) ((GifViewHolder) row).hashtagView.getChildAt(0)).getText().toString().substring(1)
                    : "ad" + ads.indexOf(((AdViewHolder) row).adContainer.getChildAt(0)));
        }
        return rows;
    }

    @Test
    public void adsTakeRowTwoAndEverySixthRowWhenThereIsOneForEachSlot() {
        // Ten GIFs and two ads: rows 2 and 8 are ads, and g0 to g9 fill the other ten rows in
        // order, twelve rows in all.
        assertEquals(Arrays.asList("g0", "g1", "ad0", "g2", "g3", "g4", "g5", "g6", "ad1", "g7", "g8", "g9"),
                rows(10, 2));
    }

    @Test
    public void fewerAdsThanSlotsShowEachAdOnceAndEveryGifInOrder() {
        // With only one ad for twenty GIFs, row 2 holds it and no empty ad rows follow: 21 rows,
        // all the others GIFs.
        List<String> expected = new ArrayList<String>(Arrays.asList("g0", "g1", "ad0"));
        for (int ix = 2; ix < 20; ++ix) {
            expected.add("g" + ix);
        }
        assertEquals(expected, rows(20, 1));
    }

    @Test
    public void adsWithNoSlotBeforeTheLastGifAreLeftOut() {
        // Two GIFs and three ads: the first ad still takes row 2, right after the last GIF, and
        // the other two get no row.
        assertEquals(Arrays.asList("g0", "g1", "ad0"), rows(2, 3));
    }

    @Test
    public void anAdBoundAgainMovesToTheNewRow() {
        // Five GIFs and one ad; binding row 2 twice acts out the same ad row being bound to a
        // second holder.
        GifListAdapter adapter = adapter(5, 1);
        AdViewHolder first = (AdViewHolder) bind(adapter, 2);
        AdViewHolder second = (AdViewHolder) bind(adapter, 2);
        // The first container is left empty, so the ad was taken out of it before it went into the
        // second, as a view can have only one parent.
        assertEquals(0, first.adContainer.getChildCount());
        assertSame(second.adContainer, ads.get(0).getParent());
    }
}
