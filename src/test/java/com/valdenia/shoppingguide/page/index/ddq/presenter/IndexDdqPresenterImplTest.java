/*
 * Checks IndexDdqPresenterImpl.selectedRound: with both rounds' flags at 0 it gives index 0, and
 * with both at 1 it gives 1, the last of the two.
 */
package com.valdenia.shoppingguide.page.index.ddq.presenter;

import com.valdenia.shoppingguide.page.index.ddq.bean.DdqRound;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class IndexDdqPresenterImplTest {

    @Test
    public void selectsTheLastStartedRoundOrTheFirstWhenNoneHasStarted() {
        assertEquals(0, IndexDdqPresenterImpl.selectedRound(Arrays.asList(new DdqRound("08:00", 0), new DdqRound("10:00", 0))));
        assertEquals(1, IndexDdqPresenterImpl.selectedRound(Arrays.asList(new DdqRound("08:00", 1), new DdqRound("10:00", 1))));
    }
}
