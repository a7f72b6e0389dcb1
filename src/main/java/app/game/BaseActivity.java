/*
 * Holds the helpers every screen inherits for moving between activities with paired slide
 * animations. Each helper takes the activity to act on as a parameter. The start helpers all
 * funnel into startActivityWithBundleSlide, which builds the intent, adds extras only for a
 * non-null bundle and sets the transition right after startActivity.
 */
package app.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zenleren.unoworld.R;

/**
 * Every screen's base: moving between screens with a slide. A new screen slides in from the
 * right; a closing one slides out to the right.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The transition is set right after finish, the point where overridePendingTransition applies
     * to a closing screen.
     */
    public void finishWithSlideOut(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public void startActivityWithSlide(Activity activity, Class<?> cls) {
        startActivityWithBundleSlide(activity, cls, null);
    }

    public void startActivityWithBundleSlide(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /** Starts the screen and closes the caller. */
    public void startActivityAndFinish(Activity activity, Class<?> cls) {
        startActivityWithBundleAndFinish(activity, cls, null);
    }

    public void startActivityWithBundleAndFinish(Activity activity, Class<?> cls, Bundle bundle) {
        // The new screen is started before the caller finishes, so the caller is still alive when
        // startActivity and overridePendingTransition run on it.
        startActivityWithBundleSlide(activity, cls, bundle);
        activity.finish();
    }
}
