/*
 * Starts MainActivity under Robolectric and inspects the view tree it builds. One test feeds three
 * articles in three styles and expects the entry without a title to be dropped while the others
 * keep their order and shape. The other starts without any extra and expects an empty list.
 */
package com.privoria.homer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Follows the same path MainActivity builds: the content view, then its ScrollView, then the
     * LinearLayout holding one child per shown article.
     */
    private static LinearLayout launch(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ScrollView content = (ScrollView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return (LinearLayout) content.getChildAt(0);
    }

    @Test
    public void listsEachArticleInItsStyleAndSkipsOneWithoutTitle() {
        // The second entry has no "title", so only the first and third articles give rows; the
        // tests never wait for the image links to load.
        String artls = "[{\"title\":\"First\",\"imglink\":\"http://127.0.0.1:9/a.png\"},"
                + "{\"typesetting\":2,\"readarts\":\"5\"},"
                + "{\"typesetting\":3,\"title\":\"Third\",\"imglink_1\":\"http://127.0.0.1:9/b.png\","
                + "\"imglink_2\":\"http://127.0.0.1:9/c.png\",\"imglink_3\":\"http://127.0.0.1:9/d.png\"}]";
        LinearLayout mArtls = launch(new Intent().putExtra("artls", artls));

        assertEquals(2, mArtls.getChildCount());
        LinearLayout first = (LinearLayout) mArtls.getChildAt(0);
        assertTrue(first.getChildAt(0) instanceof ImageView);
        // A default-style row is an image view followed by a FrameLayout whose first child is the
        // title.
        assertEquals("First", ((TextView) ((FrameLayout) first.getChildAt(1)).getChildAt(0)).getText().toString());
        FrameLayout third = (FrameLayout) mArtls.getChildAt(1);
        assertEquals("Third", ((TextView) third.getChildAt(0)).getText().toString());
        // A style-3 row holds the title and then a LinearLayout with one image view per link.
        assertEquals(3, ((LinearLayout) third.getChildAt(1)).getChildCount());
    }

    @Test
    public void showsAnEmptyListWithoutArticles() {
        // Without an "artls" extra onCreate returns after installing the empty list.
        assertEquals(0, launch(new Intent()).getChildCount());
    }
}
