/*
 * Decodes an asset image through ImageDecoder into a Drawable and puts it in this ImageView,
 * starting playback when the decoder returns an AnimatedImageDrawable.
 */
package com.zenlerel.audio.gifmagic.ui.views;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

/**
 * Shows the GIF at an asset path, playing it where it has several frames.
 */
public class GifView extends ImageView {
    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows nothing when the GIF can't be read.
     */
    public void setGifPath(String gifPath) {
        try {
            Drawable drawable = ImageDecoder.decodeDrawable(
                    ImageDecoder.createSource(getContext().getAssets(), gifPath));
            // An AnimatedImageDrawable stays on its first frame until start is called; a
            // single-frame image decodes to a plain drawable that needs no start.
            if (drawable instanceof AnimatedImageDrawable)
                ((AnimatedImageDrawable) drawable).start();
            setImageDrawable(drawable);
        } catch (IOException e) {
            // Clearing the drawable keeps a reused view from still showing the image it had
            // before.
            setImageDrawable(null);
        }
    }
}
