/*
 * Persists lists of ControlEntry in the default shared preferences. saveList turns each entry into
 * JSON with Gson, and putStringList joins those strings under one key with a fixed separator.
 * loadList reverses this through getStringList and Gson. Writing and reading must use the same
 * separator.
 */
package com.aldenex.remote.control.forall.tvremote.ac.setupbox.extra;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.aldenex.remote.control.forall.tvremote.ac.setupbox.model.ControlEntry;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

public class ModelListStore {

    private SharedPreferences prefs;


    public ModelListStore(Context context) {

        prefs = PreferenceManager.getDefaultSharedPreferences(context);


    }


    // Stores each entry as a JSON string in a single joined preference value
    public void saveList(String key, ArrayList<ControlEntry> modelList) {

        checkKey(key);


        Gson gson = new Gson();
        ArrayList<String> jsonList = new ArrayList<>();

        for (ControlEntry model : modelList) {

            jsonList.add(gson.toJson(model));

        }

        putStringList(key, jsonList);

    }



    /**
     * Entries come back as new objects, in the order they were saved; a key that was never written
     * gives an empty list.
     */
    public ArrayList<ControlEntry> loadList(String key){

        Gson gson = new Gson();

        ArrayList<String> jsonList = getStringList(key);
        ArrayList<ControlEntry> modelList = new ArrayList<>();

        for(String s :jsonList){
            modelList.add(gson.fromJson(s, ControlEntry.class));
        }

        return modelList;
    }



    public ArrayList<String> getStringList(String key) {

        // This must match the separator in putStringList; a stored string that contains this text
        // comes back split into extra pieces.
        String split = "\u201a\u2017\u201a";

        return new ArrayList<>(Arrays.asList(TextUtils.split(prefs.getString(key, ""), split)));

    }






    /**
     * Only a null key is rejected; saveList and putStringList call this before writing, while
     * loadList does not.
     */
    public void checkKey(String key) {
        if (key == null) {
            throw new NullPointerException();
        }
    }


    public void putStringList(String key, ArrayList<String> values) {

        checkKey(key);

        String[] myStringList = values.toArray(new String[values.size()]);

        String join = "\u201a\u2017\u201a";
        // apply writes to disk asynchronously, but the new value is visible to reads through prefs
        // at once.
        prefs.edit().putString(key, TextUtils.join(join, myStringList)).apply();

    }





}
