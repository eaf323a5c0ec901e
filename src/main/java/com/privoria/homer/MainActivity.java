package com.privoria.homer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.privoria.homer.utils.Typesetting;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the articles of the launching intent's "artls" extra, a JSON array as the server sends
 * it, each in the row style that its optional int "typesetting" names.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout mArtls = new LinearLayout(this);
        mArtls.setOrientation(LinearLayout.VERTICAL);
        ScrollView mArtlsScroll = new ScrollView(this);
        mArtlsScroll.addView(mArtls);
        setContentView(mArtlsScroll);

        RequestQueue imgQueue = Volley.newRequestQueue(this);

        String artls = getIntent().getStringExtra("artls");
        if(artls == null){
            return;
        }
        try {
            JSONArray artlArray = new JSONArray(artls);
            for(int i = 0; i < artlArray.length(); i++){
                // An article whose required field is missing is skipped; the rest still show.
                try {
                    JSONObject artl = artlArray.getJSONObject(i);
                    switch (artl.optInt("typesetting")){
                        case 1:
                            Typesetting.typesetting_1(mArtls, imgQueue, artl, this, null, null);
                            break;
                        case 2:
                            Typesetting.typesetting_2(mArtls, artl, this, null, null);
                            break;
                        case 3:
                            Typesetting.typesetting_3(mArtls, imgQueue, artl, this, null, null);
                            break;
                        default:
                            Typesetting.typesetting(mArtls, imgQueue, artl, this, null, null);
                    }
                } catch (JSONException e) {
                }
            }
        } catch (JSONException e) {
        }
    }
}
