/*
 * Reads stored profile fields from the private SharedPreferences file "ID". Each getter returns an
 * empty string when its key has never been written.
 */
package com.privoria.homer.utils;

import android.app.Activity;
import android.content.SharedPreferences;

import static android.content.Context.MODE_PRIVATE;

public class Users {
    /**
     * Each getter reopens the preferences file, and the key read here has the same name as the
     * file.
     */
    public static String getID(Activity activity){
        SharedPreferences idFile = activity.getSharedPreferences("ID",MODE_PRIVATE);
        return idFile.getString("ID","");
    }

    public static String getNICK(Activity activity){
        SharedPreferences idFile = activity.getSharedPreferences("ID",MODE_PRIVATE);
        return idFile.getString("NICK","");
    }

    public static String getICON(Activity activity){
        SharedPreferences idFile = activity.getSharedPreferences("ID",MODE_PRIVATE);
        return idFile.getString("ICON", "");
    }

    public static String getDESCS(Activity activity){
        SharedPreferences idFile = activity.getSharedPreferences("ID",MODE_PRIVATE);
        return idFile.getString("DESCS", "");
    }

}
