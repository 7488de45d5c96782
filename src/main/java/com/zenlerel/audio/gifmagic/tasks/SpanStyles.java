/*
 * Supplies the text transforms a HashtagView uses to turn tag data into styled CharSequences. Most
 * transforms build a SpannableString with a '#' or '@' prefix and put spans over that prefix
 * alone; selected items in STRIKE_HASHTAG are styled over the whole text. UPPERCASE returns plain
 * text with no spans. The constant transforms hold no state and can be shared. unselectedTagStyle
 * needs a Context to resolve its color resource, so it is a factory method rather than a constant.
 */
package com.zenlerel.audio.gifmagic.tasks;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SuperscriptSpan;

import com.zenlerel.audio.R;
import com.zenlerel.audio.gifmagic.models.Hashtag;
import com.zenlerel.hashtagview.HashtagView;

public class SpanStyles {
    /**
     * Colors only the '#' at index 0 and leaves the tag text itself without spans.
     */
    public static final HashtagView.DataTransform<String> HASHTAG = new HashtagView.DataTransform<String>() {
        @Override
        public CharSequence prepare(String data) {
            final SpannableString spannableString = new SpannableString("#" + data);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#85F5F5F5")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            return spannableString;
        }
    };

    /**
     * Gives the same output as HASHTAG but reads the text from the name field of a Hashtag.
     */
    public static final HashtagView.DataTransform<Hashtag> HASHTAG_MODEL = new HashtagView.DataTransform<Hashtag>() {
        @Override
        public CharSequence prepare(Hashtag hashtag) {
            final SpannableString spannableString = new SpannableString("#" + hashtag.name);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#85F5F5F5")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            return spannableString;
        }
    };

    /**
     * Declared as a DataTransform but built as a DataStateTransform, so it also supplies
     * prepareSelected for selected items.
     */
    public static final HashtagView.DataTransform<String> STRIKE_HASHTAG = new HashtagView.DataStateTransform<String>() {
        @Override
        public CharSequence prepare(String data) {
            final SpannableString spannableString = new SpannableString("#" + data);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#85F5F5F5")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            return spannableString;
        }

        // Selected tags get color and strikethrough across the whole string, from 0 to its length,
        // not just the prefix.
        @Override
        public CharSequence prepareSelected(String data) {
            final SpannableString spannableString = new SpannableString("#" + data);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#85F5F5F5")), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            return spannableString;
        }
    };

    /**
     * Works like HASHTAG but with an '@' prefix.
     */
    public static final HashtagView.DataTransform<String> MENTION = new HashtagView.DataTransform<String>() {
        @Override
        public CharSequence prepare(String data) {
            final SpannableString spannableString = new SpannableString("@" + data);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#85F5F5F5")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
    };

    public static final HashtagView.DataTransform<String> UPPERCASE = new HashtagView.DataTransform<String>() {
        @Override
        public CharSequence prepare(String data) {
            // toUpperCase without a Locale uses the default locale.
            return data.toUpperCase();
        }
    };

    /**
     * Raises only the '#' as superscript, on top of coloring it.
     */
    public static final HashtagView.DataTransform<String> SUPERSCRIPT_HASHTAG = new HashtagView.DataTransform<String>() {
        @Override
        public CharSequence prepare(String data) {
            final SpannableString spannableString = new SpannableString("#" + data);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#85F5F5F5")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new SuperscriptSpan(), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            return spannableString;
        }
    };

    /**
     * Three spans share the range 0 to 1, so the color, the bold style and the 1.2 times size all
     * apply to the '@' alone.
     */
    public static final HashtagView.DataTransform<String> BOLD_MENTION = new HashtagView.DataTransform<String>() {
        @Override
        public CharSequence prepare(String data) {
            final SpannableString spannableString = new SpannableString("@" + data);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#33691E")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(1.2f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
    };

    /**
     * Returns a new transform on each call, capturing the context; GifListAdapter passes its own
     * context on every gif bind. The color resource is looked up each time prepare runs.
     */
    public static HashtagView.DataTransform<Hashtag> unselectedTagStyle(final Context context) {
        return new HashtagView.DataTransform<Hashtag>() {
            @Override
            public CharSequence prepare(Hashtag hashtag) {
                final SpannableString spannableString = new SpannableString("#" + hashtag.name);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.unselected_tag)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                return spannableString;
            }
        };
    }
}
