/*
 * Remembers user-typed suggestion lines in the private preferences file "naseptavac", where "size"
 * holds the count and the lines sit under the keys "1" to "size". loadSavedLines appends the
 * stored lines to the caller's list and attaches a suggestion adapter built on that list.
 * checkThanSaveLine later stores a new line and extends the same list, so both calls should be
 * given one shared list.
 */
package cz.dravidor.darkpoznamky;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.AutoCompleteTextView;

import java.util.Arrays;
import java.util.List;

public class inputRememberModule {

        //kontroluje zda se má vkládaný vstup uložit, případně uloží - navíc aktualizuje celý náseptavač
        public static void checkThanSaveLine(String input, AutoCompleteTextView textView, Context context, List<String> allAutoComplete){
            SharedPreferences sharedPreferences = context.getSharedPreferences("naseptavac", Context.MODE_PRIVATE);
            int size = sharedPreferences.getInt("size", 0);
            // The spare slot holds the new line if it gets stored.
            String[] loaded = new String[size + 1];
            boolean alreadyKnown = false;


            // Input counts as known when it exactly equals, case-sensitively, a stored line or any
            // entry of allAutoComplete.
            for (int i = 0; i < size; i++){
                // A missing key reads as "empty" rather than null.
                loaded[i] = sharedPreferences.getString(String.valueOf(i + 1), "empty");

                if (loaded[i].equals(input)){
                    alreadyKnown = true;
                }
            }
            for (String polozka : allAutoComplete){
                if (polozka.equals(input)){
                    alreadyKnown = true;
                }
            }
            if (!alreadyKnown){
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // With size 2, for example, the new line goes under key "3" and size becomes 3;
                // apply writes asynchronously.
                editor.putString(String.valueOf(size + 1), input);
                editor.putInt("size", size + 1);
                editor.apply();
                loaded[size] = input;

                // loadSavedLines already put the stored lines into allAutoComplete, so only the new
                // one is appended before the adapter is rebuilt from that list.
                allAutoComplete.add(loaded[size]);
                textView.setAdapter(new NaseptavacCZ<String>(context, android.R.layout.simple_dropdown_item_1line, allAutoComplete));
            }
        }

        public static void loadSavedLines(Context context, AutoCompleteTextView textView, List<String> allAutoComplete){
            SharedPreferences sharedPreferences = context.getSharedPreferences("naseptavac", Context.MODE_PRIVATE);
            int size = sharedPreferences.getInt("size", 0);

            // With nothing stored the list is left untouched, but the adapter is still attached
            // below.
            if (size != 0){
                String[] loadedLines = new String[size];

                for (int i = 0; i < size; i++){
                    loadedLines[i] = sharedPreferences.getString(String.valueOf(i + 1), "empty");
                }
                allAutoComplete.addAll(Arrays.asList(loadedLines));
            }

            textView.setAdapter(new NaseptavacCZ<String>(context, android.R.layout.simple_dropdown_item_1line, allAutoComplete));
        }
}
