/*
 * Checks that SlippageActivity starts under Robolectric and that its slipPager field is bound and
 * showing.
 */
package com.dorvetra;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlippageActivityTest {
    @Test
    public void showsItsPager() {
        // The hand-written binding fills the pager from the layout.
        SlippageActivity slippage = Robolectric.buildActivity(SlippageActivity.class).setup().get();
        assertNotNull(slippage.slipPager);
        // isShown is true only when the pager and all of its ancestors are visible and attached to
        // a window.
        assertTrue(slippage.slipPager.isShown());
    }
}
