/*
 * Reacts to a reward-earned message on the free reward screen. First it picks the chip row from
 * video_wtch_cnt, shows that row and slides every chip toward dest_image with staggered starts. It
 * then plays a sound and credits the row's amount to the stored balance while a counter animation
 * runs. Last, it advances the stored video counter. FreeRewardAnimationListener hides each chip as
 * its slide ends, and the last column triggers the ad and the activity's close.
 */
package app.ui.listeners;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.zenleren.uno.Free_reward;
import com.zenleren.utils.PreferenceManager;

/**
 * Animates one row of chips toward dest_image, credits that row's reward and advances the video
 * counter.
 */
public class FreeRewardHandler implements Handler.Callback {

    /**
     * Activity whose chip rows, counters, sound and text views this callback reads and changes.
     */
    public final Free_reward freeReward;

    public FreeRewardHandler(Free_reward freeReward) {
        this.freeReward = freeReward;
    }

    @Override
               public boolean handleMessage(Message msg) {
               // Messages with any other what value skip all work and fall through to return
               // false.
               if(msg.what == freeReward.state.typeRewardEarned)
                {
                    try
                    {
                        // video_wtch_cnt picks the row: 0 to 3 map to chip_array_1 to chip_array_4. Any
                        // other value leaves both deltas at 0 and starts no animation, but the
                        // credit below still runs.
                        int row = freeReward.video_wtch_cnt;
                        float toXDelta = 0;
                        float toYDelta = 0;
                        // There are seven slots and every loop is bounded by chip_array_1.length. This
                        // assumes each row is as long as chip_array_1 and has at most seven chips.
                        TranslateAnimation nodes[] = new TranslateAnimation[7];
                        if(row==0)
                        {
                            float startX = freeReward.getScreenX(freeReward.dest_image);
                            float startY = freeReward.getScreenY(freeReward.dest_image);

                            float chipViewX = freeReward.getScreenX(freeReward.chip_array_1[0]);
                            float chipViewY = freeReward.getScreenY(freeReward.chip_array_1[0]);

                             // Each row moves by the offset from its first chip to dest_image; for
                             // dest at (500, 100) and a first chip at (200, 700), the delta is
                             // (300, -600). Every chip gets this same delta, so only the first one
                             // lands exactly on dest_image.
                             toXDelta = startX - chipViewX;
                             toYDelta = startY - chipViewY;

                            // Chips are made visible before they slide;
                            // FreeRewardAnimationListener hides each one again when its slide
                            // ends.
                            for (int i = 0; i < freeReward.chip_array_1.length; i++)
                            {
                                freeReward.chip_array_1[i].setVisibility(View.VISIBLE);
                            }
                        }
                        else if(row==1)
                        {
                            float startX = freeReward.getScreenX(freeReward.dest_image);
                            float startY = freeReward.getScreenY(freeReward.dest_image);

                            float chipViewX = freeReward.getScreenX(freeReward.chip_array_2[0]);
                            float chipViewY = freeReward.getScreenY(freeReward.chip_array_2[0]);

                             toXDelta = startX - chipViewX;
                             toYDelta = startY - chipViewY;

                            for (int i = 0; i < freeReward.chip_array_2.length; i++)
                            {
                                freeReward.chip_array_2[i].setVisibility(View.VISIBLE);
                            }
                        }
                        else if(row==2)
                        {
                            float startX = freeReward.getScreenX(freeReward.dest_image);
                            float startY = freeReward.getScreenY(freeReward.dest_image);

                            float chipViewX = freeReward.getScreenX(freeReward.chip_array_3[0]);
                            float chipViewY = freeReward.getScreenY(freeReward.chip_array_3[0]);

                             toXDelta = startX - chipViewX;
                             toYDelta = startY - chipViewY;

                            for (int i = 0; i < freeReward.chip_array_3.length; i++)
                            {
                                freeReward.chip_array_3[i].setVisibility(View.VISIBLE);
                            }
                        }
                        else if(row==3)
                        {
                            float startX = freeReward.getScreenX(freeReward.dest_image);
                            float startY = freeReward.getScreenY(freeReward.dest_image);

                            float chipViewX = freeReward.getScreenX(freeReward.chip_array_4[0]);
                            float chipViewY = freeReward.getScreenY(freeReward.chip_array_4[0]);

                             toXDelta = startX - chipViewX;
                             toYDelta = startY - chipViewY;

                            for (int i = 0; i < freeReward.chip_array_4.length; i++)
                            {
                                freeReward.chip_array_4[i].setVisibility(View.VISIBLE);
                            }
                        }


                        int delay = 0;

                        for (int i = 0; i < freeReward.chip_array_1.length; i++)
                        {
                            // Start offsets grow by 100 ms per chip. With seven chips the starts
                            // run from 0 to 600 ms, and at 800 ms each the last slide ends at 1400
                            // ms.
                            nodes[i] = new TranslateAnimation(0, toXDelta, 0, toYDelta);
                            nodes[i].setDuration(800);
                            // Without fill-after, each chip jumps back to its laid-out spot when
                            // its slide ends, which is the moment its listener hides it.
                            nodes[i].setFillAfter(false);
                            nodes[i].setStartOffset(delay);
                             delay += 100;
                        }
                        if(PreferenceManager.isSoundOn())
                        {
                            if (freeReward.soundPool != null) {
                                // Plays at equal left and right volume from getVolumeRatio, with
                                // priority 1, no loop and normal rate, only when sound is on and
                                // the pool exists.
                                freeReward.soundPool.play(freeReward.sound_id, freeReward.state.getVolumeRatio(freeReward), freeReward.state.getVolumeRatio(freeReward), 1, 0, 1f);
                            }
                        }

                        for (int i=0; i < freeReward.chip_array_1.length; i++)
                        {
                            if(row==0)
                                freeReward.chip_array_1[i].startAnimation(nodes[i]);
                            else if(row==1)
                                freeReward.chip_array_2[i].startAnimation(nodes[i]);
                            else if(row==2)
                                freeReward.chip_array_3[i].startAnimation(nodes[i]);
                            else if(row==3)
                                freeReward.chip_array_4[i].startAnimation(nodes[i]);

                            // Adding the listener just after startAnimation still catches the end,
                            // because the animation runs in later frames on this thread. Each
                            // listener gets the row and its column so that the last column can
                            // wrap up.
                            nodes[i].setAnimationListener(new FreeRewardAnimationListener(freeReward,row, i));
                        }
                    }
                    catch (Exception e)
                    {
                        // A failure in the animation setup is only printed, so the credit below
                        // still runs.
                        e.printStackTrace();
                    }

                    // next_wtch_amount is indexed by the same video_wtch_cnt, and this happens outside the
                    // try.
                    long oldValue = PreferenceManager.getChips();
                    // A balance of 10000 and a row amount of 500 give 10500. An index outside
                    // next_wtch_amount throws here, before any credit is saved.
                    long newValue=oldValue+freeReward.next_wtch_amount[freeReward.video_wtch_cnt];

                    // The int cast feeds only the counter animation; the saved balance stays the
                    // long newValue.
                    int startValue=(int)PreferenceManager.getChips();

                    ValueAnimator valueAnimator = ValueAnimator.ofInt(startValue, (int) newValue);
                    valueAnimator.setDuration(1500);
                    valueAnimator.addUpdateListener(new FreeRewardUpdateListener(freeReward, freeReward.txt_chip));
                    valueAnimator.start();

                    // The balance is saved as the animation starts, so other reads see the new
                    // total at once while the text still counts up over 1500 ms.
                    PreferenceManager.setChips(newValue);

                    // the watched-video counter cycles through 0..3
                    int cnt = PreferenceManager.prefs.getInt("video_cnt", 0);
                    cnt = cnt+1;
                    if(cnt>3)
                        cnt = 0;
                    PreferenceManager.editor.putInt("video_cnt", cnt).commit();
                }
        // Returning false lets the owning Handler also pass the message to its own handleMessage.
        return false;
    }
}
