/*
 * Stores and reads string values in one private SharedPreferences file, named by the name field,
 * on behalf of the billing code. init must run before getIntance returns anything other than null,
 * and every call to init replaces the shared instance. Each operation looks up the preferences
 * again through the stored context.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

    private String name = "Frenetic_Doom__Planet_Adventures";

    private SharedPreferencesUtil(Context context){
        this.context = context;
    }
    private Context context;
    private static SharedPreferencesUtil util;
    public static SharedPreferencesUtil getIntance(){
        return util;
    }
    public static void init(Context context){
        util = new SharedPreferencesUtil(context);
    }

    public void remove(String key){
        SharedPreferences sharedPreferences= context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // apply updates the in-memory values at once and writes them to disk in the background.
        sharedPreferences.edit().remove(key).apply();
    }

    public void put(String key,String info) {
        SharedPreferences sharedPreferences= context.getSharedPreferences(name, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(key,info).apply();
    }

    public String get(String key){
        SharedPreferences sharedPreferences= context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // Returns "" for a missing key, never null.
        return sharedPreferences.getString(key,"");
    }

}
