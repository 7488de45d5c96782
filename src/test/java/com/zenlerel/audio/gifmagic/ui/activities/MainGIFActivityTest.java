/*
 * Runs MainGIFActivity under Robolectric on the real assets and checks the list it builds against
 * the files in assets/gifs: each file must show as exactly one GIF row whose tags rebuild its name
 * and whose image matches the file, ads must sit at row 2 and every sixth row, one per five files,
 * and a tap on a row must open that GIF in a dialog. Native graphics mode makes images decode to
 * real pixels, so comparing pixels means something. Rows are bound by hand through the adapter, so
 * the checks reach positions the screen never lays out.
 */
package com.zenlerel.audio.gifmagic.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.zenlerel.audio.R;
import com.zenlerel.audio.gifmagic.viewholders.AdViewHolder;
import com.zenlerel.audio.gifmagic.viewholders.GifViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The GIF screen as the launcher starts it, on the GIFs in assets/gifs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainGIFActivityTest {
    private MainGIFActivity activity;
    private RecyclerView gifList;
    private List<String> files;

    @Before
    public void setUp() throws Exception {
        // setup takes the activity through create, start and resume to visible, so the
        // RecyclerView has its adapter and lays out its first rows.
        activity = Robolectric.buildActivity(MainGIFActivity.class).setup().get();
        gifList = activity.findViewById(R.id.gif_list);
        // A mutable copy: the first test removes each name as it finds its row, so a repeated row
        // and a leftover file both fail.
        files = new ArrayList<String>(Arrays.asList(activity.getAssets().list("gifs")));
    }

    /**
     * Binds every row, as the list does when it scrolls to it.
     */
    @SuppressWarnings("unchecked")
    private List<RecyclerView.ViewHolder> rows() {
        RecyclerView.Adapter adapter = gifList.getAdapter();
        List<RecyclerView.ViewHolder> rows = new ArrayList<RecyclerView.ViewHolder>();
        for (int pos = 0; pos < adapter.getItemCount(); ++pos) {
            // Each holder is created with the list as parent but never attached, so binding works
            // for every position, on screen or not.
            rows.add(adapter.createViewHolder(gifList, adapter.getItemViewType(pos)));
            adapter.bindViewHolder(rows.get(pos), pos);
        }
        return rows;
    }

    private static int pixel(ImageView view) {
        // Compares images by their top-left pixel only; the cast needs the view to hold a
        // BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void showsEveryGifOnceDecodedWithItsTags() throws Exception {
        for (RecyclerView.ViewHolder row : rows()) {
            if (row instanceof GifViewHolder) {
                GifViewHolder gifRow = (GifViewHolder) row;
                // Rebuilt from the tags in order with '_' between them, which reverses how
                // readGifs split the file name.
                String name = "";
                for (int ix = 0; ix < gifRow.hashtagView.getChildCount(); ++ix) {
                    Spanned tag = (Spanned) ((TextView) gifRow.hashtagView.getChildAt(ix)).getText();
                    assertEquals('#', tag.charAt(0));
                    // The '#' must carry the unselected_tag colour from resources.
                    assertEquals(activity.getColor(R.color.unselected_tag),
                            tag.getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor());
                    name += (ix == 0 ? "" : "_") + tag.subSequence(1, tag.length());
                }
                // remove returns false for a name not in the list, which also catches a second row
                // for a file already removed.
                assertTrue(name + " shown once", files.remove(name + ".gif"));
                // Decoding the same asset with BitmapFactory gives the pixel the row's image must
                // have.
                assertEquals(BitmapFactory.decodeStream(activity.getAssets().open("gifs/" + name + ".gif"))
                        .getPixel(0, 0), pixel(gifRow.gifView));
            }
        }
        // Any name left over had no row.
        assertEquals(new ArrayList<String>(), files);
    }

    @Test
    public void showsAnAdForEveryFiveGifsAtRowTwoAndEverySixthRow() {
        List<RecyclerView.ViewHolder> rows = rows();
        List<Integer> adRows = new ArrayList<Integer>();
        List<Integer> slots = new ArrayList<Integer>();
        for (int pos = 0; pos < rows.size(); ++pos) {
            if (rows.get(pos) instanceof AdViewHolder) {
                adRows.add(pos);
                assertTrue(((AdViewHolder) rows.get(pos)).adContainer.getChildAt(0) instanceof NativeExpressAdView);
            }
            // Expected slots are rows 2, 8, 14 and so on, one per five files: 12 files give rows 2
            // and 8; files still holds every name here, as this test removes none.
            if (pos % 6 == 2 && slots.size() < files.size() / 5)
                slots.add(pos);
        }
        assertEquals(slots, adRows);
        // Every row that isn't an ad is a GIF, so the total is files plus ads.
        assertEquals(files.size() + adRows.size(), rows.size());
    }

    @Test
    public void aTapOnAGifRowShowsThatGifInADialog() {
        // Position 0 is a GIF row already laid out on screen, as the first ad row comes at
        // position 2.
        GifViewHolder first = (GifViewHolder) gifList.findViewHolderForAdapterPosition(0);
        // The click goes to the row's itemView, not the GifView, so the row itself must carry the
        // listener.
        first.itemView.performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's content frame, whose first child is the GifView that onGifClicked set as
        // content.
        ViewGroup content = dialog.findViewById(android.R.id.content);
        // The same top-left pixel as the row's image means the dialog shows the same GIF.
        assertEquals(pixel(first.gifView), pixel((ImageView) content.getChildAt(0)));
    }
}
