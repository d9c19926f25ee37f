// Stand-in for com.emilsjolander.components.StickyScrollViewItems.StickyScrollView (not served):
// the app only uses it as a ScrollView (scroll position, scroll listeners, smoothScrollTo) and tags
// no view as sticky, so it adds nothing to ScrollView.
package com.emilsjolander.components.StickyScrollViewItems;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class StickyScrollView extends ScrollView {

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
