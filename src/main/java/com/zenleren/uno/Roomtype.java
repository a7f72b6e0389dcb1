/*
 * Room-setup screen where the player chooses how many players will take part and how many chips to
 * bet before starting a game. Two rows of three tiles map to 2, 3 or 4 players and to bets of 50,
 * 100 or 500. onCreate preselects the third tile in each row. The go button launches Playing with
 * the chosen values only when the chip balance is large enough; otherwise it offers a dialog whose
 * Yes and No buttons get store and dismiss listeners. Music follows the activity lifecycle, as on
 * the other screens.
 */
package com.zenleren.uno;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenleren.unoworld.R;
import com.zenleren.utils.PreferenceManager;

import app.game.BaseActivity;
import app.game.GameManager;
import app.game.SoundManager;
import app.ui.listeners.RoomtypeDialogDismissListener;
import app.ui.listeners.RoomtypeStoreClickListener;

public class Roomtype extends BaseActivity implements View.OnClickListener {

    public AppCompatImageView playRoom1;
    public AppCompatImageView playRoom2;
    public AppCompatImageView playRoom3;
    public AppCompatImageView bootRoom1;
    public AppCompatImageView bootRoom2;
    public AppCompatImageView bootRoom3;
    public BaseActivity activity;
    public SoundManager soundManager;
    public Dialog noChipsDialog;
    /**
     * These start at 4 and 100, but onCreate's selectBet(3) changes the bet to 500 before the
     * screen is shown.
     */
    public int selectedPlayers=4;
    public int selectedBet=100;
    public AppCompatImageView closeButton;
    public AppCompatTextView goButton;
    public Animation clickAnimation;
    public GameManager gameConfig=GameManager.getInstance();

    @Override
    public void onPause() {
        super.onPause();
        // A failure while pausing the music is printed and does not interrupt onPause.
        try{
            soundManager.pauseMusic();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Music is restarted only when the stored music flag allows it.
        if (PreferenceManager.isMusicOn()) {
            soundManager.playMusic();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.roomtype);
        // Created before any listener is registered, since every click plays its sound through
        // this object.
        soundManager = new SoundManager(getApplicationContext());
        activity = this;
        
        clickAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_click);
        goButton = findViewById(R.id.btn_go);
        closeButton=findViewById(R.id.btnclose);
        playRoom1=findViewById(R.id.playbk1);
        playRoom2=findViewById(R.id.playbk2);
        playRoom3=findViewById(R.id.playbk3);
        bootRoom1=findViewById(R.id.bootbk1);
        bootRoom2=findViewById(R.id.bootbk2);
        bootRoom3=findViewById(R.id.bootbk3);
        bootRoom1.setOnClickListener(this);
        bootRoom2.setOnClickListener(this);
        bootRoom3.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        playRoom1.setOnClickListener(this);
        playRoom2.setOnClickListener(this);
        playRoom3.setOnClickListener(this);
        goButton.setOnClickListener(this);
        // Highlights the third tile in each row, so the screen opens with 4 players and a 500-chip
        // bet.
        selectPlayers(3);
        selectBet(3);
    }

    @Override
    public void onClick(View v) {
        // Every tile and button shares this handler, which identifies the clicked view by
        // reference.
        if(v==playRoom1)
        {
            playClickEffect(playRoom1);
            selectPlayers(1);
        }
        else if(v==playRoom2)
        {
            playClickEffect(playRoom2);
            selectPlayers(2);
        }
        else if(v==playRoom3)
        {
            playClickEffect(playRoom3);
            selectPlayers(3);
        }
        else if(v==bootRoom1)
        {
            playClickEffect(bootRoom1);
            selectBet(1);
        }
        else if(v==bootRoom2)
        {
            playClickEffect(bootRoom2);
            selectBet(2);
        }
        else if(v==bootRoom3)
        {
            playClickEffect(bootRoom3);
            selectBet(3);
        }
        else if(v==closeButton)
        {
            playClickEffect(closeButton);
            finishWithSlideOut(activity);
        }
        else if(v==goButton)
        {
            playClickEffect(goButton);
            // The balance must be strictly greater than the bet: with 500 chips and a 500 bet, the
            // no-chips dialog appears instead of the game.
            if(PreferenceManager.getChips()>selectedBet) {
                Intent intent = new Intent(getApplicationContext(), Playing.class);
                // "user" carries the player count (2 to 4) and "chip" the bet. finish() then
                // removes this screen, so backing out of the game does not return here.
                intent.putExtra("user", selectedPlayers);
                intent.putExtra("chip", selectedBet);
                startActivity(intent);
                finish();
            }
            else{
                try{
                    // Reuses the exit dialog's layout and relabels its title, message and buttons
                    // for the chip shortage.
                    noChipsDialog = new Dialog(this);
                    noChipsDialog.setContentView(R.layout.exit_dialog);
                    noChipsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    AppCompatTextView title = noChipsDialog.findViewById(R.id.title);
                    AppCompatTextView message = noChipsDialog.findViewById(R.id.message);
                    Button ok = noChipsDialog.findViewById(R.id.btn_ok);
                    Button cancel = noChipsDialog.findViewById(R.id.btn_can);
                    cancel.setText("No");
                    ok.setText("Yes");
                    message.setText("You don't have enough chip to play the game.would you like to purchase chip.");
                    title.setText("No chips!");
                    ok.setTypeface(gameConfig.typeface);
                    message.setTypeface(gameConfig.boldTypeface);
                    title.setTypeface(gameConfig.typeface);
                    cancel.setOnClickListener(new RoomtypeDialogDismissListener(this));
                    ok.setOnClickListener(new RoomtypeStoreClickListener(this));
                    // Shown only while the activity is alive and not already showing the dialog.
                    if (!isFinishing() && !noChipsDialog.isShowing()) {
                        noChipsDialog.show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs the click animation and posts the click sound through soundManager's handler.
     */
    public final void playClickEffect(View view) {
        view.startAnimation(clickAnimation);
        soundManager.handler.post(new SoundManager.PlayClickSound(soundManager, this));
    }

    /**
     * Resets all three bet tiles, then gives the chosen tile the room_un_select background and
     * sets the bet: 1 gives 50, 2 gives 100, 3 gives 500. Any other value leaves every tile reset
     * and the bet unchanged.
     */
    public final void selectBet(int value)
    {
        bootRoom1.setBackgroundResource(R.drawable.room_select);
        bootRoom2.setBackgroundResource(R.drawable.room_select);
        bootRoom3.setBackgroundResource(R.drawable.room_select);
        if(value==1)
        {
            bootRoom1.setBackgroundResource(R.drawable.room_un_select);
            selectedBet=50;
        }
        else if(value==2)
        {
            bootRoom2.setBackgroundResource(R.drawable.room_un_select);
            selectedBet=100;
        }
        else if(value==3)
        {
            bootRoom3.setBackgroundResource(R.drawable.room_un_select);
            selectedBet=500;
        }
    }
    /**
     * Works like selectBet for the player row: 1 gives 2 players, 2 gives 3, and 3 gives 4. Other
     * values clear all tiles and keep the previous count.
     */
    public final void selectPlayers(int value)
    {
        playRoom1.setBackgroundResource(R.drawable.room_select);
        playRoom2.setBackgroundResource(R.drawable.room_select);
        playRoom3.setBackgroundResource(R.drawable.room_select);

        if(value==1)
        {
            playRoom1.setBackgroundResource(R.drawable.room_un_select);
            selectedPlayers=2;
        }
        else if(value==2)
        {
            playRoom2.setBackgroundResource(R.drawable.room_un_select);
            selectedPlayers=3;
        }
        else if(value==3)
        {
            playRoom3.setBackgroundResource(R.drawable.room_un_select);
            selectedPlayers=4;
        }
    }
}
