// Stand-in for the loading indicator view of com.wang.avi:library (not served by any registry): an endless
// spinner that runs while the view is visible.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is a plain indeterminate ProgressBar that ignores the library's indicatorName and
        // indicatorColor attributes.
        setIndeterminate(true);
    }
}
