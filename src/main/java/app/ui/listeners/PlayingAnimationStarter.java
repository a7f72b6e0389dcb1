package app.ui.listeners;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.zenleren.uno.Playing;
import com.zenleren.utils.PreferenceManager;

/**
 * Builds the deal animations for every seat and stores them in Playing's arrays. Nothing here
 * starts them.
 */
public class PlayingAnimationStarter implements Runnable {
    private final Playing playing;

    public PlayingAnimationStarter(Playing playing) {
        this.playing = playing;
    }

    @Override
    public void run() {
        Playing p = this.playing;
        // Nothing is built when the game says the deal should be skipped, or when
        // PreferenceManager.musicFlag is false. In both cases showChipPenalty is not called
        // either.
        if (!p.game.shouldSkipDeal(p.getApplicationContext())) {
            if (PreferenceManager.musicFlag) {
                p = this.playing;
                // Each seat's vector is measured once, before the loop, from that seat's first
                // deal view. Every card of the seat then travels the same distance. Example: deal
                // image x=500 and first self view x=200 give dx0 = 300.
                float dx0 = p.dealImageXOf(p.selfDealImage) - p.screenXOf(p.selfDealViews[0]);
                float dy0 = p.dealImageYOf(p.selfDealImage) - p.screenYOf(p.selfDealViews[0]);
                p = this.playing;
                // The left, top and right vectors run from a deal view toward that seat's profile
                // picture.
                float dx1 = p.screenXOf(p.leftProfilePic) - p.screenXOf(p.leftDealViews[0]);
                p = this.playing;
                float dy1 = p.screenYOf(p.leftProfilePic) - p.screenYOf(p.leftDealViews[0]);
                p = this.playing;
                float dx2 = p.screenXOf(p.topProfilePic)  - p.screenXOf(p.topDealViews[0]);
                p = this.playing;
                float dy2 = p.screenYOf(p.topProfilePic)  - p.screenYOf(p.topDealViews[0]);
                p = this.playing;
                float dx3 = p.screenXOf(p.rightProfilePic)- p.screenXOf(p.topDealViews[0]);
                p = this.playing;
                float dy3 = p.screenYOf(p.rightProfilePic)- p.screenYOf(p.topDealViews[0]);

                // The loop runs selfDealViews.length times. Every dealXxx array must be at least
                // that long, or an ArrayIndexOutOfBoundsException is thrown.
                for (int i = 0; i < this.playing.selfDealViews.length; i++) {
                    this.playing.dealTranslateSelf[i] = new TranslateAnimation(0, dx0, 0, dy0);
                    this.playing.dealTranslateSelf[i].setDuration(this.playing.animationDelay);
                    this.playing.dealTranslateSelf[i].setFillAfter(false);
                    // All parts of one card share the same duration and start offset, so its
                    // translate, rotate and scale play together.
                    this.playing.dealTranslateSelf[i].setStartOffset(this.playing.drawIndex);

                    // AnimationSet(true) makes all children of the set share one interpolator.
                    this.playing.dealSetSelf[i] = new AnimationSet(true);
                    this.playing.dealSetSelf[i].setFillAfter(false);
                    this.playing.dealSetSelf[i].addAnimation(this.playing.dealTranslateSelf[i]);

                    // Left cards shrink to 80% about their centre and turn -45 degrees
                    // (counter-clockwise) while moving.
                    this.playing.dealScaleLeft[i] = new ScaleAnimation(
                            1.0f, 0.8f, 1.0f, 0.8f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    this.playing.dealScaleLeft[i].setDuration(this.playing.animationDelay);
                    this.playing.dealScaleLeft[i].setFillAfter(false);
                    this.playing.dealScaleLeft[i].setStartOffset(this.playing.drawIndex);

                    this.playing.dealRotateLeft[i] = new RotateAnimation(
                            0.0f, -45.0f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    this.playing.dealRotateLeft[i].setDuration(this.playing.animationDelay);
                    this.playing.dealRotateLeft[i].setFillAfter(false);
                    this.playing.dealRotateLeft[i].setStartOffset(this.playing.drawIndex);

                    this.playing.dealTranslateLeft[i] = new TranslateAnimation(0, dx1, 0, dy1);
                    this.playing.dealTranslateLeft[i].setDuration(this.playing.animationDelay);
                    this.playing.dealTranslateLeft[i].setFillAfter(false);
                    this.playing.dealTranslateLeft[i].setStartOffset(this.playing.drawIndex);

                    this.playing.dealSetLeft[i] = new AnimationSet(true);
                    this.playing.dealSetLeft[i].setFillAfter(false);
                    this.playing.dealSetLeft[i].addAnimation(this.playing.dealRotateLeft[i]);
                    this.playing.dealSetLeft[i].addAnimation(this.playing.dealScaleLeft[i]);
                    this.playing.dealSetLeft[i].addAnimation(this.playing.dealTranslateLeft[i]);

                    this.playing.dealTranslateTop[i] = new TranslateAnimation(0, dx2, 0, dy2);
                    this.playing.dealTranslateTop[i].setDuration(this.playing.animationDelay);
                    this.playing.dealTranslateTop[i].setFillAfter(false);
                    this.playing.dealTranslateTop[i].setStartOffset(this.playing.drawIndex);

                    // Top cards turn -180 degrees and right cards +180, and both also shrink to
                    // 80%.
                    this.playing.dealRotateTop[i] = new RotateAnimation(
                            0.0f, -180.0f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    this.playing.dealRotateTop[i].setDuration(this.playing.animationDelay);
                    this.playing.dealRotateTop[i].setFillAfter(false);
                    this.playing.dealRotateTop[i].setStartOffset(this.playing.drawIndex);

                    this.playing.dealScaleTop[i] = new ScaleAnimation(
                            1.0f, 0.8f, 1.0f, 0.8f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    this.playing.dealScaleTop[i].setDuration(this.playing.animationDelay);
                    this.playing.dealScaleTop[i].setFillAfter(false);
                    this.playing.dealScaleTop[i].setStartOffset(this.playing.drawIndex);

                    this.playing.dealSetTop[i] = new AnimationSet(true);
                    this.playing.dealSetTop[i].setFillAfter(false);
                    this.playing.dealSetTop[i].addAnimation(this.playing.dealRotateTop[i]);
                    this.playing.dealSetTop[i].addAnimation(this.playing.dealScaleTop[i]);
                    this.playing.dealSetTop[i].addAnimation(this.playing.dealTranslateTop[i]);

                    this.playing.dealTranslateRight[i] = new TranslateAnimation(0, dx3, 0, dy3);
                    this.playing.dealTranslateRight[i].setDuration(this.playing.animationDelay);
                    this.playing.dealTranslateRight[i].setFillAfter(false);
                    this.playing.dealTranslateRight[i].setStartOffset(this.playing.drawIndex);

                    this.playing.dealRotateRight[i] = new RotateAnimation(
                            0.0f, 180.0f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    this.playing.dealRotateRight[i].setDuration(this.playing.animationDelay);
                    this.playing.dealRotateRight[i].setFillAfter(false);
                    this.playing.dealRotateRight[i].setStartOffset(this.playing.drawIndex);

                    this.playing.dealScaleRight[i] = new ScaleAnimation(
                            1.0f, 0.8f, 1.0f, 0.8f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    this.playing.dealScaleRight[i].setDuration(this.playing.animationDelay);
                    this.playing.dealScaleRight[i].setFillAfter(false);
                    this.playing.dealScaleRight[i].setStartOffset(this.playing.drawIndex);

                    this.playing.dealSetRight[i] = new AnimationSet(true);
                    this.playing.dealSetRight[i].setFillAfter(false);
                    this.playing.dealSetRight[i].addAnimation(this.playing.dealRotateRight[i]);
                    this.playing.dealSetRight[i].addAnimation(this.playing.dealScaleRight[i]);
                    this.playing.dealSetRight[i].addAnimation(this.playing.dealTranslateRight[i]);

                    // Each card starts 300 ms after the one before. With drawIndex at 0, cards 0,
                    // 1 and 2 start at 0, 300 and 600 ms. drawIndex is not reset here, so another
                    // run carries on from the last value.
                    this.playing.drawIndex += 300;
                }
                // Runs after the loop, once drawIndex has been advanced for every card.
                this.playing.showChipPenalty(this.playing.chipBet);
            }
        }
    }
}
