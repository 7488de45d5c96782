/*
 * Holds a GIF's asset path, relative to the assets root, and the tags listed under it.
 */
package com.zenlerel.audio.gifmagic.models;

import java.util.List;

/**
 * One GIF of the catalogue: its asset path and its tags.
 */
public class GifItem {
    public String gifPath;
    public List<Hashtag> tags;

    public GifItem(String gifPath, List<Hashtag> tags) {
        this.gifPath = gifPath;
        this.tags = tags;
    }
}
