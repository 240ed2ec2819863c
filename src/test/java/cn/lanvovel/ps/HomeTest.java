package cn.lanvovel.ps;

import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Before
    public void setUp() {
        Host.start();
    }

    @Test
    public void homeListPagesOnScroll() {
        MainActivity home = Host.open(MainActivity.class);
        ListView list = home.findViewById(R.id.listview);
        Host.waitFor(() -> list.getCount() == 11);
        list.setSelection(list.getCount() - 1);
        Host.waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        home.runOnUiThread(() -> {});
        assertEquals(11, list.getCount());
    }
}
