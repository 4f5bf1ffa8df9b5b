/*
 * Checks the gift entry on Main and the GiftActivity grid it opens. Both are fed through
 * GiftAd.setData and setNum with gift items built here. Each item has a name, a package id derived
 * from the name, and a small blank bitmap as its icon. The entry hides and ignores clicks when the
 * list is empty. The grid shows one cell per item, opens the store page for a tapped item, and
 * takes updateIcons only while resumed.
 */
package com.tools.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.led.flashlight.app.R;
import com.mobshift.android.core.MobShiftClass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GiftTest {
    /**
     * GiftItem is an inner class, so items need an enclosing MobShiftClass instance.
     */
    private final MobShiftClass service = new MobShiftClass();

    private MobShiftClass.GiftItem gift(String name) {
        // The package id is the lower-cased name under com.example. "Torch" becomes
        // com.example.torch, which the store URI later carries.
        return service.new GiftItem(name, "com.example." + name.toLowerCase(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void entryOnMainFollowsTheGiftListAndOpensTheGrid() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Drops Main's loading-screen intent so the entry click is the only started activity left
        // to read.
        shadowOf(main).clearNextStartedActivities();
        // The gift view is the first child of gift_layout, which Main adds in onCreate.
        View entry = ((ViewGroup) main.findViewById(R.id.gift_layout)).getChildAt(0);
        View badge = entry.findViewById(R.id.newnumlayout);

        // With an empty list the entry is GONE, and clicking it starts nothing.
        GiftAd.setData("", "Gifts", new ArrayList<MobShiftClass.GiftItem>());
        assertEquals(View.GONE, entry.getVisibility());
        entry.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        GiftAd.setData("", "Gifts", Arrays.asList(gift("Torch"), gift("Compass")));
        assertEquals(View.VISIBLE, entry.getVisibility());
        // A count of 2 shows the badge with "2". A count of 0 makes it INVISIBLE, which keeps its
        // space, not GONE.
        GiftAd.setNum(2);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", ((TextView) entry.findViewById(R.id.newnum)).getText().toString());
        GiftAd.setNum(0);
        assertEquals(View.INVISIBLE, badge.getVisibility());

        // With gifts present, a click toasts the first item's name and opens the grid.
        entry.performClick();
        assertEquals("Torch", ShadowToast.getTextOfLatestToast());
        assertEquals(GiftActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static View flagOfCell(GridView grid, int position) {
        // Idling first lets the grid lay out its cells so getChildAt finds them.
        shadowOf(Looper.getMainLooper()).idle();
        return grid.getChildAt(position).findViewById(R.id.newflag);
    }

    @Test
    public void gridShowsGiftsAndTapOpensStorePageAndHidesTheNewFlag() {
        List<MobShiftClass.GiftItem> gifts = new ArrayList<>(Arrays.asList(gift("Torch")));
        GiftAd.setData("", "More apps", gifts);
        // The controller is kept so the test can pause, resume and change configuration later.
        ActivityController<GiftActivity> controller = Robolectric.buildActivity(GiftActivity.class).setup();
        GiftActivity activity = controller.get();
        GridView grid = (GridView) activity.findViewById(R.id.gridview);

        assertEquals("More apps", ((TextView) activity.findViewById(R.id.gridtitle)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.gift_tips).getVisibility());
        // Portrait gives 3 columns; landscape, checked below, gives 5.
        assertEquals(3, grid.getNumColumns());
        assertEquals("Torch", ((TextView) grid.getChildAt(0).findViewById(R.id.appname)).getText().toString());
        // A fresh item shows its new flag; tapping it hides the flag.
        assertEquals(View.VISIBLE, flagOfCell(grid, 0).getVisibility());

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent is a VIEW of the market URI for the item's package.
        assertEquals("market://details?id=com.example.torch", store.getDataString());
        assertEquals(View.INVISIBLE, flagOfCell(grid, 0).getVisibility());

        // updateIcons reaches the grid only while it is in front.
        gifts.add(gift("Compass"));
        GiftAd.updateIcons();
        // While resumed, updateIcons shows the second item. After pause a third item is added, but
        // the count stays at 2.
        assertEquals(2, grid.getCount());
        controller.pause();
        gifts.add(gift("Clock"));
        GiftAd.updateIcons();
        assertEquals(2, grid.getCount());
        controller.resume();

        // Switching to landscape and idling lets the grid take the landscape column count.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, grid.getNumColumns());

        // The back button finishes the grid screen.
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tipsLineShowsTheTips() {
        // A non-empty tips string shows the tips line with that text; the empty string in the grid
        // test leaves it GONE.
        GiftAd.setData("New this week", "More apps", Arrays.asList(gift("Torch")));
        GiftActivity activity = Robolectric.buildActivity(GiftActivity.class).setup().get();
        TextView tips = (TextView) activity.findViewById(R.id.gift_tips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals("New this week", tips.getText().toString());
    }
}
