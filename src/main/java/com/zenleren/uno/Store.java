/*
 * Shows the chip shop: six rows built from the parallel arrays chipImages, chipAmounts and
 * chipPrices, each with a buy button wired to StoreItemClickListener. onCreate creates
 * billingClient with the PurchaseListener and passes it a StoreBillingListener, and loadProducts
 * requests the six product ids with a StoreProductsListener for the reply. When purchases come
 * back, PurchaseListener credits chips or disables ads according to purchaseIndex, consumes every
 * purchase except remove_ads_uno, and reports the outcome with showMessageDialog. Music pauses and
 * resumes with the activity, and the close button slides the screen out.
 */
package com.zenleren.uno;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.game.BaseActivity;
import app.game.GameManager;
import app.game.SoundManager;
import app.game.SoundManager.PlayClickSound;
import app.ui.listeners.StoreBillingErrorListener;
import app.ui.listeners.StoreBillingListener;
import app.ui.listeners.StoreItemClickListener;
import app.ui.listeners.StoreProductsListener;

import com.zenleren.custom.CoustomTextView;
import com.zenleren.unoworld.R;
import com.zenleren.utils.PreferenceManager;
import com.mlsdev.animatedrv.AnimatedRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

import d.a.a.a.e_2;
import d.a.a.a.f_2;
import d.a.a.a.h_2;
import d.a.a.a.i_2;
import d.a.a.a.j;
import d.a.a.a.k;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Store extends BaseActivity implements View.OnClickListener {

    public GameManager manager = GameManager.getInstance();

    public BaseActivity activity;

    public AppCompatImageView closeButton;
    public AnimatedRecyclerView animatedRecycler;
    public AnimatedRecyclerView recyclerView;
    public StoreAdapter storeAdapter;
    public Animation buttonAnimation;
    /**
     * Parallel arrays: index i of each describes the same row, and the last index is the Remove
     * Ads item rather than a chip pack; getItemCount uses chipAmounts.length, so all three must
     * keep the same length.
     */
    public int[] chipImages = {R.drawable.chip_1, R.drawable.chip_2, R.drawable.chip_3, R.drawable.chip_4, R.drawable.chip_5, R.drawable.chip_6};
    public String[] chipAmounts = {"3,000,000", "2,000,000", "1,000,000", "500,000", "100,000","Remove Ads"};
    public String[] chipPrices = {"$ 10", "$ 8", "$ 4", "$ 2", "$ 1","$ 2"};
    public AVLoadingIndicatorView loadingIndicator;
    public SoundManager soundManager;
    public Dialog dialog;
    /**
     * Row whose reward is granted when a purchase arrives; it starts at 0, the 3,000,000 pack, and
     * PurchaseListener reads it instead of looking at which product was bought.
     */
    public int purchaseIndex=0;
    public List<j> skuDetailsList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store);
        soundManager = new SoundManager(getApplicationContext());
        activity = Store.this;

        loadingIndicator = findViewById(R.id.avi);
        buttonAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_click);

        closeButton = (AppCompatImageView) findViewById(R.id.btnclose);
        closeButton.setOnClickListener(this);

        animatedRecycler = new AnimatedRecyclerView(
                this,
                AnimatedRecyclerView.VERTICAL,
                false,
                1000,
                0,
                1,
                R.anim.layout_animation_from_bottom,
                null);

        recyclerView = (AnimatedRecyclerView) findViewById(R.id.rec);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), AnimatedRecyclerView.VERTICAL, false));

        // purchaseListener is assigned by its field initializer, which runs before onCreate, so
        // this check passes unless the field is cleared first.
        if (purchaseListener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        // billingClient must exist before loadProducts or PurchaseListener run, because both call
        // into it.
        billingClient = new d.a.a.a.b_2(null, this, purchaseListener);

        billingClient.e(new StoreBillingListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            soundManager.pauseMusic(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (PreferenceManager.isMusicOn()){
            soundManager.playMusic(getApplicationContext());
        }
    }

    @Override
    public void onClick(View view) {
        // Only the close button is handled; the click sound is posted to the SoundManager's
        // handler rather than played inline before finishWithSlideOut.
        if (view == closeButton) {
            closeButton.startAnimation(buttonAnimation);
            soundManager.handler.post(new PlayClickSound(soundManager,Store.this));
            finishWithSlideOut(activity);
        }
    }


    /**
     * Inner class, so it reads the Store's arrays directly; store holds the enclosing activity.
     */
    public class StoreAdapter extends RecyclerView.Adapter<StoreAdapter.StoreViewHolder> {

        public Store store = Store.this;

        @Override
        public StoreAdapter.StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getApplicationContext())
                    .inflate(R.layout.adapter_store, parent, false);
            return new StoreViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final StoreViewHolder holder, final int position) {

            holder.chipImage.setBackgroundResource(chipImages[position]);
            // Price and amount labels come from the arrays at the same position; the StringBuilder
            // only copies the string.
            holder.buyButton.setText(new StringBuilder("").append(chipPrices[position]).toString());
            holder.chipText.setText(new StringBuilder("").append(chipAmounts[position]).toString());

            // A new listener on every bind carries the row position, so a recycled row always
            // refers to the item it currently shows.
            holder.buyButton.setOnClickListener(new StoreItemClickListener(this,position));
        }

        @Override
        public int getItemCount() {
            return chipAmounts.length;
        }

        public class StoreViewHolder extends RecyclerView.ViewHolder {

            public AppCompatImageView chipImage;
            public CoustomTextView buyButton;
            public CoustomTextView chipText;

            public StoreViewHolder(View v) {
                super(v);
                chipImage = (AppCompatImageView) v.findViewById(R.id.img_chip);
                buyButton = (CoustomTextView) v.findViewById(R.id.btn_pur);
                chipText = (CoustomTextView) v.findViewById(R.id.chip_text);
            }

        }
    }


/**
 * Assigned in onCreate and null until then, so loadProducts and PurchaseListener depend on
 * onCreate having run.
 */
public d.a.a.a.a billingClient;
public i_2 purchaseListener = new PurchaseListener();

    /**
     * Receives the billing result and purchase list from billingClient; the loop grants the row at
     * purchaseIndex once for each purchase in the list.
     */
    private class PurchaseListener implements i_2 {

    @Override
    public void a(e_2 billingResult, List<h_2> purchases) {
        // Code 0 with a non-null list is the only case that credits anything; code 7 disables ads;
        // any other code changes nothing.
        if (billingResult.a == 0 && purchases != null) {
                    for (h_2 purchase : purchases) {
                        int index=purchaseIndex;
                        loadingIndicator.setVisibility(View.GONE);
                                // The last index is the Remove Ads row, so ads are disabled
                                // instead of chips being added.
                                if (index == chipAmounts.length-1) {
                                    PreferenceManager.setAdEnabled(false);
                                    showMessageDialog("Remove Ad", "Remove ad successfully.", "OK");
                                } else {
                                    // Each case adds its pack size to the stored balance as a
                                    // long. Example: index 3 with 250,000 stored gives 750,000,
                                    // which is saved below.
                                    long newWallet = 0;
                                    String chip=new StringBuilder("")
                                            .append(chipAmounts[index])
                                            .append("  Chips added in your account.").toString();
                                    switch (index) {
                                        case 0:
                                            long wallet = PreferenceManager.getChips();
                                            newWallet = wallet + Integer.valueOf(3000000);
                                            break;
                                        case 1:
                                            newWallet = PreferenceManager.getChips();
                                            newWallet = newWallet + Integer.valueOf(2000000);
                                            break;
                                        case 2:
                                            newWallet = PreferenceManager.getChips();
                                            newWallet = newWallet + Integer.valueOf(1000000);
                                            break;
                                        case 3:
                                            newWallet = PreferenceManager.getChips();
                                            newWallet = newWallet + Integer.valueOf(500000);
                                            break;
                                        case 4:
                                            newWallet = PreferenceManager.getChips();
                                            newWallet = newWallet + Integer.valueOf(100000);
                                            break;

                                    }
                                    PreferenceManager.setChips(newWallet);
                                    showMessageDialog("Chip", chip + "", "OK");
                                }

                        // chip packs are consumed so they can be bought again
                        if (!purchase.a().equals("remove_ads_uno")) {
                            JSONObject purchaseJson = purchase.c;
                            // The token is taken from the purchase JSON under token, falling back
                            // to purchaseToken when that key is absent.
                            String purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
                            if (purchaseToken == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            f_2 consumeParams = new f_2();
                            consumeParams.a = purchaseToken;
                            billingClient.a(consumeParams, new StoreBillingErrorListener(Store.this));
                            // continue skips the remove-ads check below, so only remove_ads_uno
                            // reaches it.
                            continue;
                        }
                        // Reached only for remove_ads_uno, the one product left out of the
                        // consumption step above.
                        if (purchase.a().equals("remove_ads_uno")) {
                            PreferenceManager.setAdEnabled(false);
                            showMessageDialog("Remove Ad", "Remove ad successfully.", "OK");
                        }
                    }
        } else if (billingResult.a == 7) {
            // item already owned
            PreferenceManager.setAdEnabled(false);
            showMessageDialog("Remove Ad", "Remove ad successfully.", "OK");
        }
    }
}
    /**
     * Static and reads store.billingClient, so it must run after onCreate has created the client;
     * the six ids follow the row order of chipAmounts, with remove_ads_uno last.
     */
    public static void loadProducts(Store store) {
        List<String> skuList = new ArrayList<>();
        skuList.add("pack_1_uno");
        skuList.add("pack_2_uno");
        skuList.add("pack_3_uno");
        skuList.add("pack_4_uno");
        skuList.add("pack_5_uno");
        skuList.add("remove_ads_uno");

            List<String> skuList1 = new ArrayList<>(skuList);
            k params = new k();
            params.a = "inapp";
            params.b = skuList1;

        store.billingClient.d(params, new StoreProductsListener(store));
    }
    /**
     * Each call builds a fresh Dialog and overwrites the dialog field; the OK handler reads that
     * field when clicked, so it acts on whichever dialog was created last.
     */
    public final void showMessageDialog(String title, String message, String buttonTitle) {
        try {
            dialog = new Dialog(this);
            dialog.setContentView(R.layout.error_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            AppCompatTextView title_txt = dialog.findViewById(R.id.title);
            AppCompatTextView message_txt = dialog.findViewById(R.id.message);

            Button btnOk = dialog.findViewById(R.id.btn_ok);

            btnOk.setText(""+buttonTitle);
            message_txt.setText(""+message);
            title_txt.setText(""+title);
            // The fonts come from the GameManager singleton, where Splash loads them.
            btnOk.setTypeface(manager.typeface);
            message_txt.setTypeface(manager.boldTypeface);
            title_txt.setTypeface(manager.typeface);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });

            // Shown only while the activity is not finishing; any exception during setup is
            // printed and no dialog appears.
            if (!isFinishing() && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
