/*
 * Checks that SynthesizeAdapter pairs each expense type with the amount at the same list position.
 * It sets the adapter on MainActivity's recycler view and compares the texts of the first two
 * rows.
 */
package com.welteren.admin.adapter;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.welteren.admin.R;
import com.welteren.admin.Screens;
import com.welteren.admin.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SynthesizeAdapterTest {

    @Test
    public void bindsTypeAndAmountByPosition() {
        MainActivity activity = Screens.start(MainActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        SynthesizeAdapter adapter = new SynthesizeAdapter(Arrays.asList("Fuel", "Tolls"));
        adapter.setExpenseAmounts(Arrays.asList("120.00", "35.50"));
        list.setAdapter(adapter);
        // measure and layout are called by hand so the RecyclerView creates and binds its rows
        // before getChildAt reads them; a spec of 0 means UNSPECIFIED.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(Arrays.asList("Fuel", "120.00"), Screens.texts(list.getChildAt(0)));
        assertEquals(Arrays.asList("Tolls", "35.50"), Screens.texts(list.getChildAt(1)));
    }
}
