/*
 * Builds a styled SpannableStringBuilder piece by piece: the constructor seeds it with plain text,
 * and each withText call wraps a new segment in spans for its properties, appends it, and returns
 * this for chaining. Property subclasses are markers that carry values, and withText tests them
 * with instanceof, so a subclass it does not test adds no style.
 */
package com.aldelia.util;

import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import java.util.List;

/** The HappyText makes it easy to show some of the text in a spannable
 * string bold or colored or giant ect..
 *
 * Example use:
 * HappyText htv = new HappyText("Some text with a");
 * htv.withText("colored bit", Collections.singletonList(new ColorProperty(ContextCompat.getColor(activity, R.color.colorPrimary))));
 * htv.withText(" bold text.", Collections.singletonList(new BoldProperty()));
 * holder.title.setText(htv.getBuilder());
 */
public class HappyText {
    private final SpannableStringBuilder builder;

    public HappyText(String value) {
        this.builder = new SpannableStringBuilder(value);
    }

    public HappyText withText(String value, List<? extends Property> properties) {
        SpannableString string = new SpannableString(value);
        // Several properties stack on one segment; the same property type given twice adds two
        // spans.
        for (Property property : properties) {
            if (property instanceof ColorProperty) {
                // Each span covers the whole segment, from 0 to its length, and is set before the
                // append, so text already in the builder keeps its style.
                string.setSpan(new ForegroundColorSpan(((ColorProperty) property).color), 0, string.length(), 0);
            }
            if (property instanceof SizeProperty) {
                // The size is a multiplier of the normal text size: 2.0f doubles it and 0.5f
                // halves it.
                string.setSpan(new RelativeSizeSpan(((SizeProperty) property).size), 0, string.length(), 0);
            }
            if (property instanceof BoldProperty) {
                string.setSpan(new StyleSpan(Typeface.BOLD), 0, string.length(), 0);
            }
        }
        builder.append(string);
        return this;
    }

    public SpannableStringBuilder getBuilder() {
        // The live builder is returned, so later withText calls also change text already handed
        // out.
        return builder;
    }

    public static abstract class Property {
    }

    public static class SizeProperty extends Property {
        private final float size;

        public SizeProperty(float size) {
            this.size = size;
        }
    }

    public static class ColorProperty extends Property {
        private final int color;

        public ColorProperty(@ColorInt int color) {
            this.color = color;
        }
    }

    public static class BoldProperty extends Property {
    }
}
