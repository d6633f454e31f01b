/*
 * Backs the app's autocomplete fields with its own filter instead of ArrayAdapter's. The filter
 * keeps a full copy of the items and rebuilds the shown list from that copy on each typed prefix.
 * The prefix and each item's toString are both folded by bezDiakritiky. An item passes if its
 * folded text starts with the prefix or has a space followed by it. performFiltering runs on the
 * Filter's worker thread and only reads mVsechny; publishResults then swaps the adapter's contents
 * on the main thread.
 */
package cz.dravidor.darkpoznamky;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Czech suggester: matches the typed text at the start of an item or of one of its words, in any
 * case, as ArrayAdapter does, and ignores diacritics as well, so "mleko" suggests "Mléko".
 */
public class NaseptavacCZ<T> extends ArrayAdapter<T> {
    /**
     * Unfiltered items. The adapter's own list shrinks to the matches, so every filter pass has to
     * start from this copy, never from the last result.
     */
    private final List<T> mVsechny;

    public NaseptavacCZ(@NonNull Context context, int resource, @NonNull List<T> objects) {
        // The adapter filters a copy, so the caller's list is never changed.
        super(context, resource, new ArrayList<>(objects));
        // This is a second copy, separate from the one handed to super, because clear() in
        // publishResults empties the adapter's list.
        mVsechny = new ArrayList<>(objects);
    }

    public NaseptavacCZ(@NonNull Context context, int resource, @NonNull T[] objects) {
        this(context, resource, Arrays.asList(objects));
    }

    private static String bezDiakritiky(String text) {
        // NFD splits a letter such as é into e plus a combining mark, \p{M} removes the marks, and
        // lower-casing makes the match case-blind, so "Kuřecí maso" becomes "kureci maso".
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                // A null prefix becomes "", which every text starts with, so every item is kept.
                String hledany = prefix == null ? "" : bezDiakritiky(prefix.toString());
                List<T> nalezene = new ArrayList<>();
                for (T polozka : mVsechny) {
                    String text = bezDiakritiky(polozka.toString());
                    // For "maso", "kureci maso" passes through the space check, but "aso" matches
                    // nothing here. A word that follows a tab or a hyphen instead of a space is
                    // not found.
                    if (text.startsWith(hledany) || text.contains(" " + hledany)) {
                        nalezene.add(polozka);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = nalezene;
                results.count = nalezene.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Notification is switched off so that clear and addAll don't each refresh the
                // view. The single notifyDataSetChanged that follows does the refresh and also
                // turns notify-on-change back on.
                setNotifyOnChange(false);
                clear();
                addAll((List<T>) results.values);
                notifyDataSetChanged();
            }
        };
    }
}
