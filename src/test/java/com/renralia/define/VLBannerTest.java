/*
 * Checks that VLBanner's home array holds the ids 2, 3 and 4 in that order, and that the
 * story-select array holds only MOVIE's id.
 */
package com.renralia.define;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VLBannerTest {

    @Test
    public void bannerArraysHoldTheirIdsInOrder() throws Exception {
        assertEquals("[2,3,4]", VLBanner.getHomeBannerArray().toString());
        assertEquals(1, VLBanner.getStorySelectBannerArray().length());
        assertEquals(VLBanner.MOVIE.getId(), VLBanner.getStorySelectBannerArray().getInt(0));
    }
}
