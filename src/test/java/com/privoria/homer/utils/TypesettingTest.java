/*
 * Runs each Typesetting style against a plain Activity and a fresh list, with a local HTTP server
 * serving PNG files from stubs/. Helpers build articles from string pairs and gather a row's text
 * and image views in tree order. Tests that need images poll the main looper until enough arrive.
 * Each stub PNG has its own width, so a width tells which file landed in which view. Tests also
 * check that a missing required field throws JSONException without adding a row, and that click
 * listeners are passed through.
 */
package com.privoria.homer.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.privoria.homer.R;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** Each row style as an activity builds it, with the images served from stubs/ on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class TypesettingTest {
    private HttpServer server;
    private Activity activity;
    private LinearLayout mArtls;
    private RequestQueue imgQueue;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which link() reads back for each URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The request path maps straight to a file under stubs/, so "/red.png" serves
            // stubs/red.png.
            byte[] body = Files.readAllBytes(Paths.get("stubs", exchange.getRequestURI().getPath()));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // A plain Activity is enough to serve as Context and view parent; nothing here needs
        // MainActivity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        mArtls = new LinearLayout(activity);
        imgQueue = Volley.newRequestQueue(activity);
    }

    @After
    public void tearDown() {
        // Stopping the queue first ends Volley's threads before the server they may still be
        // calling goes away.
        imgQueue.stop();
        server.stop(0);
    }

    private String link(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name + ".png";
    }

    /**
     * Takes alternating keys and values, so every field, "readarts" included, is stored as a
     * string; an odd count throws ArrayIndexOutOfBoundsException.
     */
    private JSONObject artl(String... fields) throws JSONException {
        JSONObject artl = new JSONObject();
        for (int i = 0; i < fields.length; i += 2) {
            artl.put(fields[i], fields[i + 1]);
        }
        return artl;
    }

    /**
     * Text views are checked first and group children are visited in index order, so the lists
     * follow the row's layout order.
     */
    private static void collect(View view, List<TextView> texts, List<ImageView> images) {
        if (view instanceof TextView) {
            texts.add((TextView) view);
        } else if (view instanceof ImageView) {
            images.add((ImageView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, images);
            }
        }
    }

    private static String[] texts(View row) {
        List<TextView> texts = new ArrayList<>();
        collect(row, texts, new ArrayList<>());
        return texts.stream().map(text -> text.getText().toString()).toArray(String[]::new);
    }

    /** The image views of a row, once the main looper has delivered every image they wait for. */
    private static List<ImageView> loadedImages(View row, int count) throws InterruptedException {
        List<ImageView> images = new ArrayList<>();
        collect(row, new ArrayList<>(), images);
        // Counts only views holding a BitmapDrawable, so an icon set from resources must be
        // included in count; the cap is 100 rounds of 50 ms, about 5 seconds.
        for (int i = 0; i < 100 && images.stream().filter(image -> image.getDrawable() instanceof BitmapDrawable).count() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A timeout is not reported here; the assertions that follow fail instead.
        return images;
    }

    private static int width(ImageView image) {
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void typesettingShowsImageTitleReadCountAndDate() throws Exception {
        Typesetting.typesetting(mArtls, imgQueue, artl("imglink", link("red"), "title", "Headline", "readarts", "12", "CTIME", "2024-01-02 10:00"), activity, null, null);

        assertEquals(1, mArtls.getChildCount());
        View row = mArtls.getChildAt(0);
        assertEquals(160, width(loadedImages(row, 1).get(0)));
        // Expected output shows "12" rendered as "12次阅读" and the CTIME "2024-01-02 10:00" reduced
        // to its date part.
        assertArrayEquals(new String[]{"Headline", "12次阅读", "2024-01-02"}, texts(row));
    }

    @Test
    public void typesettingReadsOnlyTheFieldsItHas() throws Exception {
        Typesetting.typesetting(mArtls, imgQueue, artl("imglink", link("red"), "title", "Headline"), activity, null, null);
        assertArrayEquals(new String[]{"Headline"}, texts(mArtls.getChildAt(0)));

        // Without "title" the call throws, and the child count stays at 1, so a failing article
        // leaves no partial row.
        assertThrows(JSONException.class, () -> Typesetting.typesetting(mArtls, imgQueue, artl("imglink", link("red")), activity, null, null));
        assertEquals(1, mArtls.getChildCount());
    }

    @Test
    public void typesetting_1ShowsCoverPlayIconAndTexts() throws Exception {
        Typesetting.typesetting_1(mArtls, imgQueue, artl("imglink", link("green"), "title", "Video", "readarts", "7", "CTIME", "2024-03-04 08:00"), activity, null, null);

        // The play icon holds its drawable from the start; the cover makes two.
        List<ImageView> images = loadedImages(mArtls.getChildAt(0), 2);
        // The first image view is the cover, loaded from green.png; the second is the play icon,
        // matched against the mipmap by constant state.
        assertEquals(120, width(images.get(0)));
        assertEquals(activity.getDrawable(R.mipmap.play).getConstantState(), images.get(1).getDrawable().getConstantState());
        assertArrayEquals(new String[]{"Video", "7次阅读", "2024-03-04"}, texts(mArtls.getChildAt(0)));
    }

    @Test
    public void typesetting_2ShowsTextsWithoutImage() throws Exception {
        Typesetting.typesetting_2(mArtls, artl("title", "Words", "readarts", "3", "CTIME", "2024-05-06 09:00"), activity, null, null);

        List<ImageView> images = new ArrayList<>();
        collect(mArtls.getChildAt(0), new ArrayList<>(), images);
        assertTrue(images.isEmpty());
        assertArrayEquals(new String[]{"Words", "3次阅读", "2024-05-06"}, texts(mArtls.getChildAt(0)));
    }

    @Test
    public void typesetting_3LoadsThreeImagesInOrderAndNeedsEachLink() throws Exception {
        Typesetting.typesetting_3(mArtls, imgQueue, artl("title", "Gallery", "imglink_1", link("blue"), "imglink_2", link("orange"), "imglink_3", link("purple")), activity, null, null);

        List<ImageView> images = loadedImages(mArtls.getChildAt(0), 3);
        // Widths 100, 140 and 90 belong to blue, orange and purple, confirming that each slot
        // received its own link in order.
        assertArrayEquals(new int[]{100, 140, 90}, images.stream().mapToInt(TypesettingTest::width).toArray());
        assertArrayEquals(new String[]{"Gallery"}, texts(mArtls.getChildAt(0)));

        // Dropping "imglink_2" alone is enough to throw and add nothing.
        assertThrows(JSONException.class, () -> Typesetting.typesetting_3(mArtls, imgQueue, artl("title", "Gallery", "imglink_1", link("blue"), "imglink_3", link("purple")), activity, null, null));
        assertEquals(1, mArtls.getChildCount());
    }

    @Test
    public void rowHandsClicksToTheListeners() throws Exception {
        List<String> heard = new ArrayList<>();
        // Other tests pass null listeners; here lambdas record which listener the row calls.
        Typesetting.typesetting_2(mArtls, artl("title", "Words"), activity, view -> heard.add("click"), view -> heard.add("long click"));

        mArtls.getChildAt(0).performClick();
        mArtls.getChildAt(0).performLongClick();
        assertEquals(List.of("click", "long click"), heard);
    }
}
