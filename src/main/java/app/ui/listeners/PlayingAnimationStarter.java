/*
 * Builds the deal animations for the four seats, one set per card index, and then collects the
 * boot chip. For each index it makes a translate-only set for the player's own deal, and rotate,
 * scale and translate sets for the left, top and right seats, storing every piece in Playing's
 * arrays. The distances come from the screen positions of the self deal image and each profile
 * picture, measured from card 0 of that seat. Each card's start offset grows by 300 ms. Nothing in
 * this method starts an animation itself.
 */
package app.ui.listeners;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.zenleren.uno.Playing;
import com.zenleren.utils.PreferenceManager;

public class PlayingAnimationStarter implements Runnable {
    private final Playing playing;

    public PlayingAnimationStarter(Playing playing) {
        this.playing = playing;
    }

    @Override
    public void run() {
        Playing p = this.playing;
        // Nothing is built when the game says the deal should be skipped, or when
        // PreferenceManager.tableShown is false. In both cases collectBoot is not called
        // either.
        if (!p.gameHelper.skipAnimations(p.getApplicationContext())) {
            // tableShown is read through the class, so the flag is checked fresh each time run
            // executes.
            if (PreferenceManager.tableShown) {
                // Each offset is target minus card 0's position. For example, if left card 0 is at
                // x 100 and the left profile picture is at x 20, dx1 is -80. The self target uses
                // imageLocationX/Y on selfDeal, while the other seats use locationX/Y on their
                // profile pictures. Card 0 is used for every index, so all cards of one seat
                // travel the same vector.
                float dx0 = p.imageLocationX(p.selfDeal) - p.locationX(p.selfDealCards[0]);
                float dy0 = p.imageLocationY(p.selfDeal) - p.locationY(p.selfDealCards[0]);
                float dx1 = p.locationX(p.leftProfilePic) - p.locationX(p.leftDealCards[0]);
                float dy1 = p.locationY(p.leftProfilePic) - p.locationY(p.leftDealCards[0]);
                float dx2 = p.locationX(p.topProfilePic)  - p.locationX(p.topDealCards[0]);
                float dy2 = p.locationY(p.topProfilePic)  - p.locationY(p.topDealCards[0]);
                float dx3 = p.locationX(p.rightProfilePic)- p.locationX(p.rightDealCards[0]);
                float dy3 = p.locationY(p.rightProfilePic)- p.locationY(p.rightDealCards[0]);

                // The loop runs selfDealCards.length times. Every dealXxx array must be at least
                // that long, or an ArrayIndexOutOfBoundsException is thrown.
                for (int i = 0; i < this.playing.selfDealCards.length; i++) {
                    // TranslateAnimation(0, dx, 0, dy) uses absolute pixel deltas, so the card
                    // moves from its own place by dx and dy.
                    this.playing.selfDealTranslates[i] = new TranslateAnimation(0, dx0, 0, dy0);
                    this.playing.selfDealTranslates[i].setDuration(this.playing.dealDuration);
                    // With fillAfter false, the transform is dropped when the animation ends and
                    // the card is drawn back at its layout position.
                    this.playing.selfDealTranslates[i].setFillAfter(false);
                    // The offset is read before dealOffset is advanced at the loop's end, so card
                    // i starts at the entry value plus 300 times i.
                    this.playing.selfDealTranslates[i].setStartOffset(this.playing.dealOffset);

                    // AnimationSet(true) makes the children share the set's interpolator.
                    this.playing.selfDealSets[i] = new AnimationSet(true);
                    // fillAfter is false on the set and on each child, so neither holds the final
                    // frame.
                    this.playing.selfDealSets[i].setFillAfter(false);
                    this.playing.selfDealSets[i].addAnimation(this.playing.selfDealTranslates[i]);

                    // Scales from full size to 80% about the card's centre, since both pivots are
                    // 0.5 relative to the card itself.
                    this.playing.leftDealScales[i] = new ScaleAnimation(
                            1.0f, 0.8f, 1.0f, 0.8f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    this.playing.leftDealScales[i].setDuration(this.playing.dealDuration);
                    this.playing.leftDealScales[i].setFillAfter(false);
                    this.playing.leftDealScales[i].setStartOffset(this.playing.dealOffset);

                    // Positive degrees turn clockwise, so left cards turn 45 degrees anticlockwise
                    // about their centre while moving.
                    this.playing.leftDealRotates[i] = new RotateAnimation(
                            0.0f, -45.0f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    this.playing.leftDealRotates[i].setDuration(this.playing.dealDuration);
                    this.playing.leftDealRotates[i].setFillAfter(false);
                    this.playing.leftDealRotates[i].setStartOffset(this.playing.dealOffset);

                    this.playing.leftDealTranslates[i] = new TranslateAnimation(0, dx1, 0, dy1);
                    this.playing.leftDealTranslates[i].setDuration(this.playing.dealDuration);
                    this.playing.leftDealTranslates[i].setFillAfter(false);
                    this.playing.leftDealTranslates[i].setStartOffset(this.playing.dealOffset);

                    this.playing.leftDealSets[i] = new AnimationSet(true);
                    this.playing.leftDealSets[i].setFillAfter(false);
                    // The parts are added as rotate, scale, translate. All three share the same
                    // duration and start offset, so they play together.
                    this.playing.leftDealSets[i].addAnimation(this.playing.leftDealRotates[i]);
                    this.playing.leftDealSets[i].addAnimation(this.playing.leftDealScales[i]);
                    this.playing.leftDealSets[i].addAnimation(this.playing.leftDealTranslates[i]);

                    // The top seat uses the same three parts. They are built in a different order
                    // but added to the set in the left seat's order.
                    this.playing.topDealTranslates[i] = new TranslateAnimation(0, dx2, 0, dy2);
                    this.playing.topDealTranslates[i].setDuration(this.playing.dealDuration);
                    this.playing.topDealTranslates[i].setFillAfter(false);
                    this.playing.topDealTranslates[i].setStartOffset(this.playing.dealOffset);

                    // The top seat's -180 turns the card upside down, spinning anticlockwise.
                    this.playing.topDealRotates[i] = new RotateAnimation(
                            0.0f, -180.0f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    this.playing.topDealRotates[i].setDuration(this.playing.dealDuration);
                    this.playing.topDealRotates[i].setFillAfter(false);
                    this.playing.topDealRotates[i].setStartOffset(this.playing.dealOffset);

                    // Top and right scales match the left seat's: 80% about the centre.
                    this.playing.topDealScales[i] = new ScaleAnimation(
                            1.0f, 0.8f, 1.0f, 0.8f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    this.playing.topDealScales[i].setDuration(this.playing.dealDuration);
                    this.playing.topDealScales[i].setFillAfter(false);
                    this.playing.topDealScales[i].setStartOffset(this.playing.dealOffset);

                    this.playing.topDealSets[i] = new AnimationSet(true);
                    this.playing.topDealSets[i].setFillAfter(false);
                    this.playing.topDealSets[i].addAnimation(this.playing.topDealRotates[i]);
                    this.playing.topDealSets[i].addAnimation(this.playing.topDealScales[i]);
                    this.playing.topDealSets[i].addAnimation(this.playing.topDealTranslates[i]);

                    // The right seat mirrors the top seat: same translate pattern toward its own
                    // profile picture.
                    this.playing.rightDealTranslates[i] = new TranslateAnimation(0, dx3, 0, dy3);
                    this.playing.rightDealTranslates[i].setDuration(this.playing.dealDuration);
                    this.playing.rightDealTranslates[i].setFillAfter(false);
                    this.playing.rightDealTranslates[i].setStartOffset(this.playing.dealOffset);

                    // +180 ends upside down like the top seat but spins clockwise.
                    this.playing.rightDealRotates[i] = new RotateAnimation(
                            0.0f, 180.0f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    this.playing.rightDealRotates[i].setDuration(this.playing.dealDuration);
                    this.playing.rightDealRotates[i].setFillAfter(false);
                    this.playing.rightDealRotates[i].setStartOffset(this.playing.dealOffset);

                    this.playing.rightDealScales[i] = new ScaleAnimation(
                            1.0f, 0.8f, 1.0f, 0.8f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    this.playing.rightDealScales[i].setDuration(this.playing.dealDuration);
                    this.playing.rightDealScales[i].setFillAfter(false);
                    this.playing.rightDealScales[i].setStartOffset(this.playing.dealOffset);

                    // With dealDuration D and a starting dealOffset of 0, right card 2 starts at
                    // 600 ms and ends at 600 + D.
                    this.playing.rightDealSets[i] = new AnimationSet(true);
                    this.playing.rightDealSets[i].setFillAfter(false);
                    this.playing.rightDealSets[i].addAnimation(this.playing.rightDealRotates[i]);
                    this.playing.rightDealSets[i].addAnimation(this.playing.rightDealScales[i]);
                    this.playing.rightDealSets[i].addAnimation(this.playing.rightDealTranslates[i]);

                    // Each card starts 300 ms after the one before. With dealOffset at 0, cards 0,
                    // 1 and 2 start at 0, 300 and 600 ms. dealOffset is not reset here, so another
                    // run carries on from the last value.
                    this.playing.dealOffset += 300;
                }
                // Runs after the loop, once dealOffset has been advanced for every card.
                this.playing.collectBoot(this.playing.bootChip);
            }
        }
    }
}
