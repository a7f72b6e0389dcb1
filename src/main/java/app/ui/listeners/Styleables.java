package app.ui.listeners;

import com.zenleren.unoworld.R;

/**
 * Attribute arrays read by the custom views.
 */
public class Styleables {
    public static final int[] CoustomTextView = R.styleable.CoustomTextView;
}
