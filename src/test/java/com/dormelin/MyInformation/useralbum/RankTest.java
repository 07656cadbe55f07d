package com.dormelin.MyInformation.useralbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dormelin.module.SOLOWHEEL.SoloWheelRankFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ranking screen (by its manifest entry) shows the wheel ranking page; its rows are solowheel_rank's (the vehicle area's). */
@RunWith(RobolectricTestRunner.class)
public class RankTest {
    @Test
    public void theRankingShowsTheWheelRankingPage() {
        RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
        assertEquals(1, rank.fragments.size());
        assertTrue(rank.fragments.get(0) instanceof SoloWheelRankFragment);
        assertTrue(rank.fragments.get(0).isAdded());
    }
}
