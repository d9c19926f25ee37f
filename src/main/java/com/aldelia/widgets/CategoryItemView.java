/*
 * A single category tile: it inflates its layout into itself, binds the image, title and
 * background views, and setCategory fills them from a Category. The title's font size depends on
 * the device language and on the title's length.
 */
package com.aldelia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldelia.R;
import com.aldelia.database.models.Category;

import java.util.Locale;

public class CategoryItemView extends RelativeLayout {

    @Bind(R.id.category_item_image)
    ImageView categoryImageView;
    @Bind(R.id.category_item_title)
    TextView categoryTitleView;
    @Bind(R.id.category_item_background_view)
    View categoryItemBackgroundView;

    /**
     * Passed to setTextSize, which reads a bare number as scaled pixels.
     */
    private static final int TITLE_SMALL_FONT = 11;
    private static final int TITLE_LARGE_FONT = 13;
    /**
     * Titles longer than this many characters get the small font, unless the language is Hebrew.
     */
    private static final int MAX_TITLE_LENGTH_FOR_LARGE_FONT = 12;

    public CategoryItemView(Context context) {
        super(context);
        initView(context);
    }

    public CategoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CategoryItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        View categoryView = LayoutInflater.from(context).inflate(R.layout.category_item, this, true);
        ButterKnife.bind(this, categoryView);
    }

    public void setCategory(Category category) {
        // The same background drawable is set on the tile's background view and behind the image.
        categoryItemBackgroundView.setBackgroundResource(category.getBackgroundDrawableId());
        categoryImageView.setImageResource(category.getImageDrawableId());
        categoryImageView.setBackgroundResource(category.getBackgroundDrawableId());
        categoryTitleView.setText(category.getTitle());
        categoryTitleView.setGravity(Gravity.CENTER);

        // For the Hebrew language code "iw", the large font is used whatever the title length.
        // Otherwise a 12-character title stays at 13, while a 13-character title drops to 11.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("iw")) {
            categoryTitleView.setTextSize(TITLE_LARGE_FONT);
        } else if (category.getTitle().length() > MAX_TITLE_LENGTH_FOR_LARGE_FONT) {
            categoryTitleView.setTextSize(TITLE_SMALL_FONT);
        } else {
            categoryTitleView.setTextSize(TITLE_LARGE_FONT);
        }
    }
}
