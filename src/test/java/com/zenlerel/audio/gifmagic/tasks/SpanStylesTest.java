/*
 * Pins down the text and spans of each SpanStyles transform by flattening a CharSequence into one
 * string, and checks how HashtagView shows a DataStateTransform's selected form on taps. The
 * expected strings are exact, so the order of spans, their ranges and their colours all count.
 */
package com.zenlerel.audio.gifmagic.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.zenlerel.audio.gifmagic.models.Hashtag;
import com.zenlerel.hashtagview.HashtagView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Each transform's text and spans, and the tags that a HashtagView shows with them.
 */
@RunWith(RobolectricTestRunner.class)
public class SpanStylesTest {

    /**
     * The text, then each span as its kind and range, and a colour span's colour.
     */
    private static String describe(CharSequence text) {
        // Starts with the plain characters, so a String with no spans, such as UPPERCASE gives,
        // yields just its text.
        StringBuilder out = new StringBuilder(text);
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            // getSpans over the whole text with Object.class returns every span, in the order the
            // Spanned gives them, and the expected strings depend on that order.
            for (Object span : spanned.getSpans(0, text.length(), Object.class)) {
                out.append(' ').append(span.getClass().getSimpleName()).append(' ')
                        .append(spanned.getSpanStart(span)).append('-').append(spanned.getSpanEnd(span));
                if (span instanceof ForegroundColorSpan)
                    out.append(' ').append(Integer.toHexString(((ForegroundColorSpan) span).getForegroundColor()));
            }
        }
        return out.toString();
    }

    @Test
    public void eachTransformGivesItsTextAndSpans() {
        // Most transforms tint only the first character, the '#' or '@'.
        String tint = "ForegroundColorSpan 0-1 85f5f5f5";
        assertEquals("#cat " + tint, describe(SpanStyles.HASHTAG.prepare("cat")));
        assertEquals("#cat " + tint, describe(SpanStyles.HASHTAG_MODEL.prepare(new Hashtag("cat"))));
        // STRIKE_HASHTAG's plain form matches HASHTAG; only its selected form tints and strikes
        // all four characters of "#cat".
        assertEquals("#cat " + tint, describe(SpanStyles.STRIKE_HASHTAG.prepare("cat")));
        assertEquals("#cat ForegroundColorSpan 0-4 85f5f5f5 StrikethroughSpan 0-4",
                describe(((HashtagView.DataStateTransform<String>) SpanStyles.STRIKE_HASHTAG).prepareSelected("cat")));
        assertEquals("@cat " + tint, describe(SpanStyles.MENTION.prepare("cat")));
        // No span at all, so nothing follows the text.
        assertEquals("CAT", describe(SpanStyles.UPPERCASE.prepare("cat")));
        assertEquals("#cat " + tint + " SuperscriptSpan 0-1", describe(SpanStyles.SUPERSCRIPT_HASHTAG.prepare("cat")));
        // BOLD_MENTION uses its own colour and adds a style span and a size span, all on the '@'
        // only.
        assertEquals("@cat ForegroundColorSpan 0-1 ff33691e StyleSpan 0-1 RelativeSizeSpan 0-1",
                describe(SpanStyles.BOLD_MENTION.prepare("cat")));
    }

    @Test
    public void aTapTogglesTheSelectedFormOnlyWithAStateTransform() {
        HashtagView view = new HashtagView(RuntimeEnvironment.getApplication());
        // Two tags, so the check on dog shows that a tap changes only the tapped tag.
        view.setData(Arrays.asList("cat", "dog"), SpanStyles.STRIKE_HASHTAG);
        TextView cat = (TextView) view.getChildAt(0);

        cat.performClick();
        assertEquals("#cat ForegroundColorSpan 0-4 85f5f5f5 StrikethroughSpan 0-4", describe(cat.getText()));
        assertEquals("#dog ForegroundColorSpan 0-1 85f5f5f5", describe(((TextView) view.getChildAt(1)).getText()));
        // A second tap unselects the tag and brings back the plain form.
        cat.performClick();
        assertEquals("#cat ForegroundColorSpan 0-1 85f5f5f5", describe(cat.getText()));

        // A plain transform's tags leave taps to the row around them.
        view.setData(Arrays.asList("cat"), SpanStyles.HASHTAG);
        // setOnClickListener makes a view clickable, so isClickable being false shows no listener
        // was set.
        assertFalse(view.getChildAt(0).isClickable());
    }
}
