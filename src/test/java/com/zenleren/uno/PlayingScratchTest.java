package com.zenleren.uno;

import com.zenleren.utils.PreferenceManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import app.game.GameManager;

@RunWith(RobolectricTestRunner.class)
public class PlayingScratchTest {
    @Test
    public void explore() {
        System.out.println("SCRATCH A");
        Playing p = PlayingTest.start(2, 1000);
        System.out.println("SCRATCH B");
        PlayingTest.rig(p, "r_5", "r_7 b_9 b_8 g_7 g_6 b_4 b_3", "");
        System.out.println("SCRATCH C");
        PlayingTest.play(p, "r_7");
        System.out.println("SCRATCH D");
        PlayingTest.untilSelfTurn(p, 0);
        System.out.println("SCRATCH E");
    }
}
