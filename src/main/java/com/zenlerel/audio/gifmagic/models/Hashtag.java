/*
 * Holds one tag word, kept without the '#' or other mark that a transform adds when showing it.
 */
package com.zenlerel.audio.gifmagic.models;

/**
 * One tag of a GIF, shown as "#name".
 */
public class Hashtag {
    public String name;

    public Hashtag(String name) {
        this.name = name;
    }
}
