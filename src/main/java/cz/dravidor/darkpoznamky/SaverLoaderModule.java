/*
 * Applies the same JSON-in-preferences scheme to notes: save writes PoznamkyManager's list to the
 * file "darkdiary" under the key "poznamky" with a synchronous commit, and load turns it back into
 * a list of Poznamka, or a new empty list when nothing is stored.
 */
package cz.dravidor.darkpoznamky;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SaverLoaderModule {
    public static void save(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences("darkdiary", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        Gson gson = new Gson();
        String jsonString = gson.toJson(PoznamkyManager.getPoznamky());
        editor.putString("poznamky", jsonString);
        editor.commit();
    }

    public static List<Poznamka> load(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences("darkdiary", Context.MODE_PRIVATE);
        String jsonString = sharedPref.getString("poznamky", "");
        Gson gson = new Gson();

        if (jsonString.isEmpty()){
            return new ArrayList<>();
        }else{
            // The TypeToken carries the generic type so that Gson creates Poznamka elements.
            return gson.fromJson(jsonString, new TypeToken<List<Poznamka>>(){}.getType());
        }
    }
}
