/*
 * Stores a list of Polozka items as one JSON string in the private preferences file "seznam" under
 * the key "nakupniSeznam", and reads it back. save and load create their own preferences and Gson
 * objects, so only the context and the list fields affect them; the other getters and setters do
 * not.
 */
package cz.dravidor.darkpoznamky;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SaverLoader{
    private Context mContext;
    private List<Polozka> mSeznam;
    private SharedPreferences mSharedPref;
    private SharedPreferences.Editor mEditor;
    private Gson mGson;
    private String mJson;

    public SaverLoader(Context context, List<Polozka> seznam){
        mContext = context;
        mSeznam = seznam;
    }

    /**
     * With this constructor mSeznam stays null until setSeznam is called.
     */
    public SaverLoader(Context context){
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public List<Polozka> getSeznam() {
        return mSeznam;
    }

    public void setSeznam(List<Polozka> seznam) {
        mSeznam = seznam;
    }

    public SharedPreferences getSharedPref() {
        return mSharedPref;
    }

    public void setSharedPref(SharedPreferences sharedPref) {
        mSharedPref = sharedPref;
    }

    public SharedPreferences.Editor getEditor() {
        return mEditor;
    }

    public void setEditor(SharedPreferences.Editor editor) {
        mEditor = editor;
    }

    public Gson getGson() {
        return mGson;
    }

    public void setGson(Gson gson) {
        mGson = gson;
    }

    public String getJson() {
        return mJson;
    }

    public void setJson(String json) {
        mJson = json;
    }

    /**
     * Serializes whatever mSeznam refers to at call time; commit writes synchronously before
     * returning.
     */
    public void save(){
        SharedPreferences sharedPref = mContext.getSharedPreferences("seznam", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        Gson gson = new Gson();
        String jsonString = gson.toJson(mSeznam);
        editor.putString("nakupniSeznam", jsonString);
        editor.commit();
    }

    /**
     * A missing key yields a new empty ArrayList; otherwise the TypeToken keeps the element type,
     * so Gson builds Polozka objects rather than maps.
     */
    public List<Polozka> load(){
        SharedPreferences sharedPref = mContext.getSharedPreferences("seznam", Context.MODE_PRIVATE);
        String jsonString = sharedPref.getString("nakupniSeznam", "");
        Gson gson = new Gson();

        if (jsonString.isEmpty()){
            return new ArrayList<>();
        }else{
            return gson.fromJson(jsonString, new TypeToken<List<Polozka>>(){}.getType());
        }
    }
}
