/*
 * Checks the hand-over from the launcher to the main screen: with the store up, the static lists
 * the main screen reads are filled, and with the store unreachable the main screen still opens and
 * applist stays null.
 */
package com.example.ggxiaozhi.store.livingroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.leanback.widget.VerticalGridView;

import com.example.ggxiaozhi.store.livingroom.mvp.viewnew.activity.MainNewActivity;
import com.example.ggxiaozhi.store.livingroom.mvp.viewnew.fragment.AppTitleFragment;

import org.junit.Test;

public class StartTest extends StoreTestBase {

    @Test
    public void startHandsTheStoreAnswerToTheMainScreen() {
        MainNewActivity main = start();
        assertEquals(3, MainNewActivity.applist.size());
        assertEquals("影音", AppTitleFragment.titlelist.get(0).getName());
        assertEquals(3, AppTitleFragment.titlelist.size());
        VerticalGridView grid = main.findViewById(R.id.discover_recycler);
        waitFor(() -> grid.getAdapter().getItemCount() == 6);
    }

    @Test
    public void unreachableStoreStillOpensTheMainScreen() {
        System.setProperty("store.url", "http://127.0.0.1:1/");
        try {
            // start() puts the real address back before it builds the main screen, so only the
            // launcher's requests go to the unreachable address.
            start();
            assertNull(MainNewActivity.applist);
        } finally {
            System.setProperty("store.url", store.url());
        }
    }
}
