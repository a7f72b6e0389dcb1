/*
 * Starts the app: onCreate creates the shared interstitial and rewarded ads on GameManager,
 * measures the screen into the manager's width and height, marks the saved avatar as selected,
 * loads the two shared typefaces and schedules a SplashRunnable for two seconds later. Music
 * follows the activity lifecycle through a SoundManager, paused in onPause and restarted in
 * onResume when the preference allows. showProDialog builds a non-cancelable profile dialog whose
 * horizontal list is a ProfileAdapter reading avatar arrays from the GameManager singleton. Save
 * and row clicks go to SplashSaveClickListener and SplashItemClickListener. Values written to
 * GameManager here are what the other screens read later.
 */
package com.zenleren.uno;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.game.AdListenerAdapter;
import app.game.BaseActivity;
import app.game.GameManager;
import app.game.SoundManager;
import app.ui.listeners.SplashItemClickListener;
import app.ui.listeners.SplashRunnable;
import app.ui.listeners.SplashSaveClickListener;

import com.zenleren.unoworld.R;
import com.zenleren.utils.PreferenceManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.lang.reflect.InvocationTargetException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Splash extends BaseActivity {

    /**
     * Singleton shared by every screen; the typefaces and ad objects set on it here are later used
     * by Store and Win_lose.
     */
    public GameManager manager = GameManager.getInstance();
    /**
     * Static, so it outlives this activity; it is only assigned in onCreate, so it is null until
     * the first Splash has been created.
     */
    public static FirebaseAnalytics mFirebaseAnalytics;
    public SoundManager soundManager;
    public Animation buttonAnimation;
    public Activity activity;
    public Dialog proDialog;
    /**
     * Replaced by showProDialog each time the dialog is built, so it always refers to the adapter
     * of the latest dialog.
     */
    public ProfileAdapter profileAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        activity=Splash.this;

        // The ads live in static GameManager fields so Win_lose can show them later; every
        // onCreate here replaces them with new instances built on this activity.
        GameManager.interstitialAd = new InterstitialAd(this);
        GameManager.interstitialAd.setAdUnitId(getResources().getString(R.string.Interstitial));
        GameManager.interstitialAd.setAdListener(new AdListenerAdapter(manager));
        GameManager.rewardedAd = new RewardedAd(this);
        manager.loadRewardedAd();
        soundManager = new SoundManager(getApplicationContext());
        Context context = getApplicationContext();
        // getSize gives the area available to the app, which leaves out a system navigation bar,
        // while the real size below covers the whole panel; their difference is the bar's size.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        Display realDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point screenSize = new Point();
        // getRealSize exists from API 17; older devices reach getRawWidth and getRawHeight by
        // reflection, and any failure leaves screenSize at 0 x 0, which sends the code below to
        // the empty dpadSize branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            realDisplay.getRealSize(screenSize);
        } else {
            try {
                screenSize.x = (Integer) Display.class.getMethod("getRawWidth").invoke(realDisplay);
                screenSize.y = (Integer) Display.class.getMethod("getRawHeight").invoke(realDisplay);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                // raw size not available, it stays zero
            }
        }
        // size of the navigation bar, if any
        Point dpadSize;
        // A narrower app area means the bar sits at the side, a shorter one means it sits at the
        // bottom; only the first difference found is kept. Example: real 2340 x 1080 and app 2214
        // x 1080 give dpadSize 126 x 1080.
        if (point.x < screenSize.x) {
            dpadSize = new Point(screenSize.x - point.x, point.y);
        } else if (point.y < screenSize.y) {
            dpadSize = new Point(point.x, screenSize.y - point.y);
        } else {
            dpadSize = new Point();
        }
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int densityDpi = metrics.densityDpi;
        manager.screenHeight = metrics.heightPixels;
        // With a side bar the bar width is added back, so in the example above a widthPixels of
        // 2214 becomes 2340.
        manager.screenWidth = metrics.widthPixels + dpadSize.x;
        // Only at a density of exactly 320 dpi is the width halved, e.g. 2340 becomes 1170; every
        // other density keeps the full pixel width.
        if (densityDpi == 320) {
            manager.screenWidth = manager.screenWidth / 2;
        }
        // The saved avatar index must lie inside avatarSelected or this throws
        // ArrayIndexOutOfBoundsException; ProfileAdapter reads this array to highlight a row.
        manager.avatarSelected[PreferenceManager.getRoboIndex()]=true;
        // Both fonts are loaded once and kept on the singleton; showMessageDialog in Store and
        // Win_lose applies them without loading its own.
        manager.typeface = Typeface.createFromAsset(getAssets(), "ebrimabd.ttf");
        manager.boldTypeface = Typeface.createFromAsset(getAssets(), "ebrima.ttf");
        // The Handler is created on the main thread during onCreate, so SplashRunnable runs on
        // that thread 2000 ms later, after onCreate has returned.
        new Handler().postDelayed(new SplashRunnable(this), 2000L);
        buttonAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_click);
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String myDevicesId = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(deviceId.getBytes());
            byte[] byteData = md.digest();
            StringBuffer sb = new StringBuffer();
            // Each byte is masked to 0 to 255 and written without a leading zero, so 0x0A gives a
            // and the hex string can be shorter than 32 characters.
            for (int i = 0; i < byteData.length; i++) {
                sb.append(Integer.toHexString(byteData[i] & 0xff));
            }
            myDevicesId = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        String finalDeviceId = myDevicesId.toUpperCase();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // An interstitial is requested here only when the launching intent carries a msg extra.
        if (getIntent()!=null && getIntent().hasExtra("msg")){
            manager.loadInterstitialAd();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Errors while pausing are printed and swallowed so onPause always completes.
            soundManager.pauseMusic(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Music restarts only when the music preference is on.
        if (PreferenceManager.isMusicOn()) {
            soundManager.playMusic(getApplicationContext());
        }
    }

    /**
     * Static and given the Splash explicitly, so code outside the activity can open the dialog;
     * each call builds a new Dialog and ProfileAdapter and stores them on that instance.
     */
    public static void showProDialog(Splash splash) {
        try {
            splash.proDialog = new Dialog(splash);
            splash.proDialog.setContentView(R.layout.pro_dialog);
            splash.proDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Back presses and outside touches cannot dismiss it and the close button is hidden
            // below, leaving the save button's SplashSaveClickListener as the control wired here.
            splash.proDialog.setCancelable(false);

            AppCompatImageView btnclose = splash.proDialog.findViewById(R.id.btnclose);
            AppCompatEditText etName = splash.proDialog.findViewById(R.id.editname);

            AppCompatTextView btnSave = splash.proDialog.findViewById(R.id.btn_save);
            AppCompatTextView easy = splash.proDialog.findViewById(R.id.title);
            easy.setText("Profile Info");
            RecyclerView rec = (RecyclerView) splash.proDialog.findViewById(R.id.rec);
            // Avatars scroll in a single horizontal row.
            rec.setLayoutManager(new LinearLayoutManager(splash, RecyclerView.HORIZONTAL, false));
            etName.setText(PreferenceManager.getUserName()+"");
            splash.profileAdapter = splash.new ProfileAdapter();
            rec.setAdapter(splash.profileAdapter);
            btnclose.setVisibility(View.GONE);
            btnSave.setOnClickListener(new SplashSaveClickListener(splash, btnSave, etName));
            // Shown only if it is not already visible and the activity is not finishing; any
            // exception while building is printed and the dialog is left unshown.
            if (splash.proDialog != null && !splash.proDialog.isShowing()) {
                if (!splash.isFinishing()) {
                    splash.proDialog.show();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * One row per entry of manager.avatarFrames; avatarSelected and avatarNames are read at the
     * same position, so all three arrays must be at least that long.
     */
    public class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.ProfileViewHolder> {

        public Splash splash = Splash.this;

        // the selection is held in manager.avatarSelected, which the caller has already set
        public void setSelected(int position) {
        }

        @Override
        public ProfileAdapter.ProfileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching to parent, because the RecyclerView attaches the row
            // itself.
            View v = LayoutInflater.from(getApplicationContext())
                    .inflate(R.layout.adapter_profile_update, parent, false);
            return new ProfileViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ProfileViewHolder holder, int position) {

            // The selected avatar gets the alternate background and every other row the plain one,
            // so rebinding after a selection change moves the highlight.
            if(manager.avatarSelected[position]){
                holder.background.setBackgroundResource(R.drawable.update_p_bk_2);
            }else{
                holder.background.setBackgroundResource(R.drawable.update_p_bk);
            }
            holder.overlay.setBackgroundResource(manager.avatarFrames[position]);
            // The picture drawable is looked up by its name string at run time; getIdentifier
            // returns 0 when no drawable has that name.
            int id = getResources().getIdentifier(String.valueOf(manager.avatarNames[position]) , "drawable",getPackageName());
            holder.picture.setBackgroundResource(id);
            // Each bind creates a new listener holding this adapter and the row's current
            // position.
            holder.background.setOnClickListener(new SplashItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return manager.avatarFrames.length;
        }

        public class ProfileViewHolder extends RecyclerView.ViewHolder {

            public AppCompatImageView background, picture,overlay;

            public ProfileViewHolder(View v) {
                super(v);
                background = (AppCompatImageView) v.findViewById(R.id.bk);
                overlay = (AppCompatImageView) v.findViewById(R.id.bk2);
                picture = (AppCompatImageView) v.findViewById(R.id.pp);

            }

        }
    }
}
