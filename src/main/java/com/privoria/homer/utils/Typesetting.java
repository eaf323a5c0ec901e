/*
 * Builds one clickable list entry per call from an article JSON object and appends it to the given
 * LinearLayout, in four looks: a short row with a thumbnail beside the text, a tall card with a
 * picture, a centred play icon and white text over it, a text-only row, and a card with a title
 * above three pictures. Heights come from the default display's pixel height, and spacing comes
 * from a fixed 20-pixel margin. Pictures load asynchronously through the passed Volley queue.
 * "title" and the image links are read with getString, so a missing one throws JSONException,
 * while "readarts" and "CTIME" lines appear only when present.
 */
package com.privoria.homer.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.privoria.homer.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static builders and no fields, so calls are independent and each one creates a fresh
 * set of views.
 */
public class Typesetting {
    /**
     * Builds a compact row with the thumbnail on the left and a text block filling the rest, then
     * appends it as the last child of mArtls. It must run on the UI thread because it creates and
     * attaches views; the picture arrives later through imgQueue.
     */
    public static void typesetting(final LinearLayout mArtls, final RequestQueue imgQueue, JSONObject artl, Activity activity, View.OnClickListener artlClickListener,View.OnLongClickListener artlLongClickListener) throws JSONException {
        final Point displaySize = new Point();
        WindowManager wm = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // getSize fills displaySize with the default display's size in pixels, and only the height
        // is used below.
        display.getSize(displaySize);

        int itemMargin = 20;
        // Row height is one seventh of the screen height by integer division: a 1920-pixel-high
        // display gives 1920/7 = 274.
        final int itemHeight = displaySize.y/7;

        final LinearLayout.LayoutParams mItemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,itemHeight);
        mItemLayoutParams.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);
        // These margins are raw pixels, not density-scaled, so the same 20 looks smaller on denser
        // screens.
        mItemLayoutParams.setMargins(itemMargin,itemMargin,itemMargin,itemMargin);

        LinearLayout itemLayout = new LinearLayout(activity);
        itemLayout.setLayoutParams(mItemLayoutParams);
        // The listeners go on the outer row and the child views are not made clickable, so a tap
        // anywhere on the thumbnail or text reaches them.
        itemLayout.setOnLongClickListener(artlLongClickListener);
        itemLayout.setOnClickListener(artlClickListener);

        // imgLayout
        final ImageView artlImg = new ImageView(activity);
        // CENTER_CROP fills the fixed box and trims the overflow, so pictures of any aspect ratio
        // keep the row height unchanged.
        artlImg.setAdjustViewBounds(true);
        artlImg.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The thumbnail box is 1.4 times as wide as it is tall, truncated: with itemHeight 274 it
        // is (int)383.6 = 383 by 274 pixels.
        LinearLayout.LayoutParams mImgLayoutParams = new LinearLayout.LayoutParams((int)(itemHeight*1.4), itemHeight);
        artlImg.setLayoutParams(mImgLayoutParams);

        // A maxWidth and maxHeight of 0 make Volley decode the bitmap at full size, and RGB_565
        // uses two bytes per pixel instead of four. The listener runs on the main thread, so it
        // can set the bitmap directly. On error nothing is set and the box stays empty.
        ImageRequest mArtlImgRequest = new ImageRequest(artl.getString("imglink"), new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                artlImg.setImageBitmap(bitmap);
            }
        }, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Queuing starts the fetch. The listener holds this ImageView, so the bitmap lands in this
        // row whenever it arrives, even after later rows have been added.
        imgQueue.add(mArtlImgRequest);

        itemLayout.addView(artlImg);

        // itemTextLayout
        FrameLayout mItemTextLayout = new FrameLayout(activity);

        // The text FrameLayout stacks its children, so the title and the two bottom lines are
        // placed by gravity rather than by the order they are added.
        FrameLayout.LayoutParams mItemTextLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        mItemTextLayoutParams.setMargins(itemMargin,0,0,0);
        mItemTextLayoutParams.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
        mItemTextLayout.setLayoutParams(mItemTextLayoutParams);

        // artlTitle
        final TextView artlTitle = new TextView(activity);
        // The title is capped at two lines with a trailing ellipsis, so a long title stays in the
        // upper part of the block.
        artlTitle.setMaxLines(2);
        artlTitle.setEllipsize(TextUtils.TruncateAt.END);

        FrameLayout.LayoutParams mArtlTitleLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        mArtlTitleLayoutParams.setMargins(itemMargin,0,0,0);
        mArtlTitleLayoutParams.gravity = Gravity.TOP;
        artlTitle.setLayoutParams(mArtlTitleLayoutParams);
        artlTitle.setTextSize(19);
        artlTitle.setTextColor(Color.BLACK);
        // getString throws JSONException when "title" is missing. That aborts the call before the
        // row reaches mArtls, although the image request is already queued.
        artlTitle.setText(artl.getString("title"));

        mItemTextLayout.addView(artlTitle);

        // artlReadarts
        if(artl.has("readarts")){
            final TextView artlReadarts = new TextView(activity);
            artlReadarts.setMaxLines(1);
            artlReadarts.setEllipsize(TextUtils.TruncateAt.END);

            FrameLayout.LayoutParams mArtlReadartsLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            mArtlReadartsLayoutParams.setMargins(itemMargin,0,0,0);
            // Full width plus bottom gravity pins this line to the block's bottom edge, and
            // view-start alignment keeps its text at the start side.
            mArtlReadartsLayoutParams.gravity = Gravity.BOTTOM;
            artlReadarts.setLayoutParams(mArtlReadartsLayoutParams);
            artlReadarts.setTextSize(13);
            artlReadarts.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            artlReadarts.setTextColor(Color.GRAY);
            // The value is shown followed by a fixed suffix. Android's getString also accepts a
            // JSON number and returns its string form.
            artlReadarts.setText(artl.getString("readarts")+"次阅读");

            mItemTextLayout.addView(artlReadarts);
        }

        // The time line shares the bottom strip with the read count. Both are full width, with end
        // versus start alignment, so the texts sit at opposite ends and overlap only if both are
        // long.
        if(artl.has("CTIME")) {
            // artlTime
            final TextView artlTime = new TextView(activity);
            artlTime.setMaxLines(1);
            artlTime.setEllipsize(TextUtils.TruncateAt.END);

            FrameLayout.LayoutParams mArtlTimeLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            mArtlTimeLayoutParams.gravity = Gravity.BOTTOM;
            artlTime.setLayoutParams(mArtlTimeLayoutParams);
            artlTime.setTextSize(13);
            artlTime.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
            artlTime.setTextColor(Color.GRAY);
            // Keeps only the text before the first space, so "A B" becomes "A". A value with no
            // space is shown whole, and a leading space yields an empty first piece.
            artlTime.setText(artl.getString("CTIME").split(" ")[0]);

            mItemTextLayout.addView(artlTime);
        }

        itemLayout.addView(mItemTextLayout);

        // The row is attached only after all its children are in place, so mArtls gains exactly
        // one child per call, or none if a getString above throws.
        mArtls.addView(itemLayout);
    }

    /**
     * Builds a tall card in which the picture fills the whole card, a play icon sits centred on
     * top, and white shadowed text is laid over both. It takes the same inputs and the same
     * required and optional keys as typesetting.
     */
    public static void typesetting_1(final LinearLayout mArtls, final RequestQueue imgQueue, JSONObject artl, Activity activity, View.OnClickListener artlClickListener,View.OnLongClickListener artlLongClickListener) throws JSONException {
        final Point displaySize = new Point();
        WindowManager wm = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getSize(displaySize);

        int itemMargin = 20;
        // The card is a third of the screen height: 1920/3 = 640 pixels.
        final int itemHeight = displaySize.y/3;

        final LinearLayout.LayoutParams mItemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,itemHeight);
        mItemLayoutParams.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);
        mItemLayoutParams.setMargins(itemMargin,itemMargin,itemMargin,itemMargin);

        // This is a FrameLayout, so later children are drawn over earlier ones, and the add order
        // of image, icon, then text sets the stacking.
        FrameLayout itemLayout = new FrameLayout(activity);
        itemLayout.setLayoutParams(mItemLayoutParams);
        itemLayout.setOnLongClickListener(artlLongClickListener);
        itemLayout.setOnClickListener(artlClickListener);

        // imgLayout
        final ImageView artlImg = new ImageView(activity);
        artlImg.setAdjustViewBounds(true);
        artlImg.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The picture spans the full card width at card height, with CENTER_CROP trimming it to
        // fit.
        FrameLayout.LayoutParams mImgLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, itemHeight);
        artlImg.setLayoutParams(mImgLayoutParams);

        ImageRequest mArtlImgRequest = new ImageRequest(artl.getString("imglink"), new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                artlImg.setImageBitmap(bitmap);
            }
        }, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // A black background plus an image alpha of 240 out of 255 lets about 6% black show
        // through. This darkens the picture slightly so the white text stays readable.
        artlImg.setBackgroundColor(Color.BLACK);
        artlImg.setImageAlpha(240);

        imgQueue.add(mArtlImgRequest);
        itemLayout.addView(artlImg);

        // The icon gets no layout params, so addView gives it the FrameLayout default of
        // match-parent both ways. CENTER scaling then draws the resource unscaled in the card's
        // middle.
        final ImageView mArtlPlay = new ImageView(activity);
        mArtlPlay.setAdjustViewBounds(true);
        mArtlPlay.setScaleType(ImageView.ScaleType.CENTER);
        mArtlPlay.setImageResource(R.mipmap.play);

        itemLayout.addView(mArtlPlay);

        // itemTextLayout
        FrameLayout mItemTextLayout = new FrameLayout(activity);

        // FILL_PARENT has the same value as MATCH_PARENT, so the text block covers the whole card.
        FrameLayout.LayoutParams mItemTextLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.FILL_PARENT);
        mItemTextLayoutParams.setMargins(itemMargin,0,0,0);
        mItemTextLayoutParams.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
        mItemTextLayout.setLayoutParams(mItemTextLayoutParams);

        // artlTitle
        final TextView artlTitle = new TextView(activity);
        artlTitle.setMaxLines(2);
        artlTitle.setEllipsize(TextUtils.TruncateAt.END);

        FrameLayout.LayoutParams mArtlTitleLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        mArtlTitleLayoutParams.gravity = Gravity.TOP;
        artlTitle.setLayoutParams(mArtlTitleLayoutParams);
        artlTitle.setTextSize(19);
        // White text with a black shadow (radius 3, offset 3 by 3) keeps the title legible over
        // light areas of the picture. The shadow is set after addView, which works because it
        // affects only drawing.
        artlTitle.setTextColor(Color.WHITE);
        artlTitle.setText(artl.getString("title"));
        mItemTextLayout.addView(artlTitle);
        artlTitle.setShadowLayer(3,3,3, Color.BLACK);

        // artlReadarts
        if(artl.has("readarts")){
            final TextView artlReadarts = new TextView(activity);
            artlReadarts.setMaxLines(1);
            artlReadarts.setEllipsize(TextUtils.TruncateAt.END);

            FrameLayout.LayoutParams mArtlReadartsLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            mArtlReadartsLayoutParams.gravity = Gravity.BOTTOM;
            artlReadarts.setLayoutParams(mArtlReadartsLayoutParams);
            artlReadarts.setTextSize(13);
            artlReadarts.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            artlReadarts.setTextColor(Color.WHITE);
            artlReadarts.setText(artl.getString("readarts")+"次阅读");

            mItemTextLayout.addView(artlReadarts);
        }

        if(artl.has("CTIME")) {
            // artlTime
            final TextView artlTime = new TextView(activity);
            artlTime.setMaxLines(1);
            artlTime.setEllipsize(TextUtils.TruncateAt.END);

            FrameLayout.LayoutParams mArtlTimeLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            mArtlTimeLayoutParams.gravity = Gravity.BOTTOM;
            // A 5-pixel right margin keeps the time text off the card's right edge, while the read
            // count line here has no margins.
            mArtlTimeLayoutParams.rightMargin = 5;
            artlTime.setLayoutParams(mArtlTimeLayoutParams);
            artlTime.setTextSize(13);
            artlTime.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
            artlTime.setTextColor(Color.WHITE);
            artlTime.setText(artl.getString("CTIME").split(" ")[0]);

            mItemTextLayout.addView(artlTime);
        }

        itemLayout.addView(mItemTextLayout);

        mArtls.addView(itemLayout);
    }

    /**
     * Builds a text-only row at the same one-seventh height as typesetting. With no picture it
     * needs no request queue, and the text block takes the whole row apart from a 20-pixel left
     * margin.
     */
    public static void typesetting_2(LinearLayout mArtls,JSONObject artl,Activity activity,View.OnClickListener artlClickListener,View.OnLongClickListener artlLongClickListener) throws JSONException {
        Point displaySize = new Point();
        WindowManager wm = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getSize(displaySize);
        final int itemHeight = displaySize.y/7;
        int itemMargin = 20;

        final LinearLayout.LayoutParams mItemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,itemHeight);
        mItemLayoutParams.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);
        mItemLayoutParams.setMargins(itemMargin,itemMargin,itemMargin,itemMargin);

        LinearLayout itemLayout = new LinearLayout(activity);
        itemLayout.setLayoutParams(mItemLayoutParams);
        itemLayout.setOnLongClickListener(artlLongClickListener);
        itemLayout.setOnClickListener(artlClickListener);

        // itemTextLayout
        FrameLayout mItemTextLayout = new FrameLayout(activity);

        FrameLayout.LayoutParams mItemTextLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.FILL_PARENT);
        mItemTextLayoutParams.setMargins(itemMargin,0,0,0);
        mItemTextLayoutParams.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
        mItemTextLayout.setLayoutParams(mItemTextLayoutParams);

        // artlTitle
        TextView artlTitle = new TextView(activity);
        artlTitle.setMaxLines(2);
        artlTitle.setEllipsize(TextUtils.TruncateAt.END);

        FrameLayout.LayoutParams mArtlTitleLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        mArtlTitleLayoutParams.gravity = Gravity.TOP;
        artlTitle.setLayoutParams(mArtlTitleLayoutParams);
        artlTitle.setTextSize(19);
        artlTitle.setTextColor(Color.BLACK);
        artlTitle.setText(artl.getString("title"));

        mItemTextLayout.addView(artlTitle);

        // artlReadarts
        if(artl.has("readarts")){
            TextView artlReadarts = new TextView(activity);
            artlReadarts.setMaxLines(1);
            artlReadarts.setEllipsize(TextUtils.TruncateAt.END);

            FrameLayout.LayoutParams mArtlReadartsLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            mArtlReadartsLayoutParams.gravity = Gravity.BOTTOM;
            artlReadarts.setLayoutParams(mArtlReadartsLayoutParams);
            artlReadarts.setTextSize(13);
            artlReadarts.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            artlReadarts.setTextColor(Color.GRAY);
            artlReadarts.setText(artl.getString("readarts")+"次阅读");

            mItemTextLayout.addView(artlReadarts);
        }

        if(artl.has("CTIME")) {
            TextView artlTime = new TextView(activity);
            artlTime.setMaxLines(1);
            artlTime.setEllipsize(TextUtils.TruncateAt.END);

            FrameLayout.LayoutParams mArtlTimeLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            mArtlTimeLayoutParams.gravity = Gravity.BOTTOM;
            artlTime.setLayoutParams(mArtlTimeLayoutParams);
            artlTime.setTextSize(13);
            artlTime.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
            artlTime.setTextColor(Color.GRAY);
            artlTime.setText(artl.getString("CTIME").split(" ")[0]);

            mItemTextLayout.addView(artlTime);
        }

        itemLayout.addView(mItemTextLayout);

        mArtls.addView(itemLayout);
    }

    /**
     * Builds a card with a one-line title across the top, a row of three pictures in the middle,
     * and the read count and time along the bottom, all placed in one FrameLayout by margins and
     * gravity. Besides "title", it requires "imglink_1", "imglink_2" and "imglink_3".
     */
    public static void typesetting_3(final LinearLayout mArtls, final RequestQueue imgQueue, JSONObject artl, Activity activity, View.OnClickListener artlClickListener,View.OnLongClickListener artlLongClickListener) throws JSONException {
        Point displaySize = new Point();
        WindowManager wm = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getSize(displaySize);
        // Height is the screen height divided by 4.5, truncated: 1920/4.5 = 426.67 gives 426.
        final int itemHeight = (int)(displaySize.y/4.5);
        int itemMargin = 20;

        FrameLayout.LayoutParams mItemLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,itemHeight);
        mItemLayoutParams.setMargins(itemMargin,itemMargin,itemMargin,itemMargin);

        FrameLayout itemLayout = new FrameLayout(activity);
        itemLayout.setLayoutParams(mItemLayoutParams);
        itemLayout.setOnLongClickListener(artlLongClickListener);
        itemLayout.setOnClickListener(artlClickListener);

        // artlTitle
        TextView artlTitle = new TextView(activity);
        artlTitle.setMaxLines(1);
        artlTitle.setEllipsize(TextUtils.TruncateAt.END);

        // The title box is a fixed 80 pixels tall with 20-pixel margins, so it spans pixels 20 to
        // 100 from the card top, and setMaxLines(1) keeps the text to one line inside it.
        FrameLayout.LayoutParams mArtlTitleLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,80);
        mArtlTitleLayoutParams.setMargins(itemMargin,itemMargin,itemMargin,itemMargin);
        mArtlTitleLayoutParams.gravity = Gravity.TOP;
        artlTitle.setLayoutParams(mArtlTitleLayoutParams);
        artlTitle.setTextSize(19);
        artlTitle.setTextColor(Color.BLACK);
        artlTitle.setText(artl.getString("title"));

        itemLayout.addView(artlTitle);

        // row holding the three images
        FrameLayout.LayoutParams mItemImgLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        mItemImgLayoutParams.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);
        // These margins carve out the middle band. With itemHeight 426 the row is 426 - 120 - 90 =
        // 216 pixels tall, starts 20 pixels below the title box, and leaves 90 at the bottom for
        // the text lines.
        mItemImgLayoutParams.topMargin = 120;
        mItemImgLayoutParams.bottomMargin = 90;
        mItemImgLayoutParams.gravity = Gravity.TOP;
        // A LinearLayout defaults to horizontal orientation, so the three pictures sit side by
        // side.
        LinearLayout mItemImgLayout = new LinearLayout(activity);
        mItemImgLayout.setLayoutParams(mItemImgLayoutParams);

        // imgLayout_1
        final ImageView artlImg_1 = new ImageView(activity);
        artlImg_1.setAdjustViewBounds(true);
        artlImg_1.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Each picture has weight 1, so the row's width is shared among the three by weight. Only
        // the first has a left margin, which gives 20-pixel gaps at the left, between pictures and
        // at the right.
        LinearLayout.LayoutParams mImgLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mImgLayoutParams.leftMargin = itemMargin;
        mImgLayoutParams.rightMargin = itemMargin;
        mImgLayoutParams.weight = 1;
        artlImg_1.setLayoutParams(mImgLayoutParams);

        ImageRequest mArtlImg_1Request = new ImageRequest(artl.getString("imglink_1"), new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                artlImg_1.setImageBitmap(bitmap);
            }
        }, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Each picture has its own request. They complete independently and in any order, and each
        // fills only its own ImageView.
        imgQueue.add(mArtlImg_1Request);
        mItemImgLayout.addView(artlImg_1);

        // imgLayout_2
        final ImageView artlImg_2 = new ImageView(activity);
        artlImg_2.setAdjustViewBounds(true);
        artlImg_2.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // A new params object is built rather than reusing the first one, whose left margin the
        // second and third pictures must not have.
        mImgLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mImgLayoutParams.rightMargin = itemMargin;
        mImgLayoutParams.weight = 1;
        artlImg_2.setLayoutParams(mImgLayoutParams);

        ImageRequest mArtlImg_2Request = new ImageRequest(artl.getString("imglink_2"), new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                artlImg_2.setImageBitmap(bitmap);
            }
        }, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        imgQueue.add(mArtlImg_2Request);
        mItemImgLayout.addView(artlImg_2);

        // imgLayout_3
        final ImageView artlImg_3 = new ImageView(activity);
        artlImg_3.setAdjustViewBounds(true);
        artlImg_3.setScaleType(ImageView.ScaleType.CENTER_CROP);

        mImgLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mImgLayoutParams.weight = 1;
        mImgLayoutParams.rightMargin = itemMargin;
        artlImg_3.setLayoutParams(mImgLayoutParams);

        ImageRequest mArtlImg_3Request = new ImageRequest(artl.getString("imglink_3"), new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                artlImg_3.setImageBitmap(bitmap);
            }
        }, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        imgQueue.add(mArtlImg_3Request);
        mItemImgLayout.addView(artlImg_3);

        // The picture row is added after the title, so it would draw over the title if they
        // overlapped; their margins keep them apart.
        itemLayout.addView(mItemImgLayout);

        // artlReadarts
        if(artl.has("readarts")){
            TextView artlReadarts = new TextView(activity);
            artlReadarts.setMaxLines(1);
            artlReadarts.setEllipsize(TextUtils.TruncateAt.END);

            FrameLayout.LayoutParams mArtlReadartsLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            // The read count sits 20 pixels above the card's bottom, inside the 90-pixel band left
            // under the pictures.
            mArtlReadartsLayoutParams.setMargins(itemMargin,itemMargin,0,itemMargin);
            mArtlReadartsLayoutParams.gravity = Gravity.BOTTOM;
            artlReadarts.setLayoutParams(mArtlReadartsLayoutParams);
            artlReadarts.setTextSize(13);
            artlReadarts.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            artlReadarts.setTextColor(Color.GRAY);
            artlReadarts.setText(artl.getString("readarts")+"次阅读");

            // The bottom lines go straight into the card's FrameLayout rather than into a separate
            // text block as in the other builders.
            itemLayout.addView(artlReadarts);
        }

        if(artl.has("CTIME")) {
            TextView artlTime = new TextView(activity);
            artlTime.setMaxLines(1);
            artlTime.setEllipsize(TextUtils.TruncateAt.END);

            FrameLayout.LayoutParams mArtlTimeLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            mArtlTimeLayoutParams.setMargins(itemMargin,itemMargin,itemMargin,itemMargin);
            mArtlTimeLayoutParams.gravity = Gravity.BOTTOM;
            artlTime.setLayoutParams(mArtlTimeLayoutParams);
            artlTime.setTextSize(13);
            artlTime.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
            artlTime.setTextColor(Color.GRAY);
            artlTime.setText(artl.getString("CTIME").split(" ")[0]);

            itemLayout.addView(artlTime);
        }

        mArtls.addView(itemLayout);
    }
}
