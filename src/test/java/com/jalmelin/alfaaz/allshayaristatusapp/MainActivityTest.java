/*
 * Launches the start screen and checks that the grid shows one cell per URL of the images array.
 * It then taps the second cell and checks the started intent after a parcel round trip, and
 * finally checks that the Developers button opens the developers' screen.
 */
package com.jalmelin.alfaaz.allshayaristatusapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.widget.GridView;

import com.jalmelin.alfaaz.allshayaristatusapp.Model.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void gridOpensThePictureAndTheDevelopersScreen() {
        // Robolectric creates manifest providers only when first asked for; Picasso needs its own.
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.jalmelin.alfaaz.allshayaristatusapp.com.squareup.picasso");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Runs the main looper's pending tasks before the grid's children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        String[] urls = activity.getResources().getStringArray(R.array.images);
        GridView grid = activity.findViewById(R.id.grid);
        // The child count equals the URL count only when every cell fits on screen, since a
        // GridView creates views just for its visible cells.
        assertEquals(urls.length, grid.getChildCount());

        // Position 1 and id 1, because ArrayAdapter's item id is its position.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // The list travels parceled, as between processes on a phone.
        Parcel parcel = Parcel.obtain();
        shadowOf(activity).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        assertEquals(ImageViewActivity.class.getName(), intent.getComponent().getClassName());
        // With -1 as the default, a missing extra fails the check rather than passing as 0.
        assertEquals(1, intent.getIntExtra("position", -1));
        assertEquals(urls[1], intent.getStringExtra("imageUrl"));
        ArrayList<Data> mdata = intent.getParcelableArrayListExtra("mdata");
        assertEquals(urls.length, mdata.size());
        assertEquals(urls[2], mdata.get(2).getImageUrl());

        activity.findViewById(R.id.developers).performClick();
        assertEquals(DevelopersActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
