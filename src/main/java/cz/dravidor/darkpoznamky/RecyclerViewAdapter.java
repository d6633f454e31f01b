/*
 * Binds a list of Poznamka notes to expandable RecyclerView rows. A collapsed row shows the title
 * and a one-line preview, and the single expanded row swaps these for an editable name field with
 * suggestions, a content editor and a share button. The adapter tracks one expanded position,
 * which clicks, the IME Done action and the fragment's OK button change before calling the
 * fragment's seradit and editActive and rebinding every row with notifyDataSetChanged. Edits are
 * written straight into the shared list on focus changes, and removal or restore also goes through
 * that list before the fragment's jeSeznamPrazdny runs.
 */
package cz.dravidor.darkpoznamky;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.RecyclerView;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    private List<Poznamka> mPolozky;
    private Context mContext;
    private FragmentSeznam mFragmentSeznam;
    /**
     * Index of the one expanded row, or -1 when all rows are collapsed; every bind compares its
     * own position against it.
     */
    private int mExpandedPosition = -1;
    private RecyclerView mRecyclerView;
    private RecyclerView.ViewHolder mViewHolder;

    private String[] mTypyPolozky = {"ks", "l", "g", "kg"};

    /**
     * Public flag for the new-note flow; within this class it is only ever cleared, and while it
     * is true, binding the expanded row puts focus on its name field.
     */
    public boolean mPridavameNovouPolozku = false;

    /**
     * Keeps the caller's list itself rather than a copy, so edits, removals and restores made here
     * change that same list.
     */
    public RecyclerViewAdapter(Context context, List<Poznamka> polozky, RecyclerView recyclerView, FragmentSeznam fragmentSeznam) {
        mPolozky = polozky;
        mContext = context;
        mRecyclerView = recyclerView;
        mFragmentSeznam = fragmentSeznam;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_polozka, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        mViewHolder = holder;
        holder.nazev.setText(mPolozky.get(position).getNazev());
        holder.skrytyNazev.setText(mPolozky.get(position).getNazev());
        holder.textPolozka.setText(mPolozky.get(position).getObsah());
        holder.bgr.setVisibility(View.GONE);
        holder.textPolozka.setImeOptions(EditorInfo.IME_ACTION_DONE);
        String text = mPolozky.get(position).getObsah();
        // An empty note gets a fixed placeholder text instead of a blank preview.
        if (text.equals("")) {
            holder.textNahled.setText("Poznámka je prázdná");
        } else if (text.length() >= 150) {
            String nahled = text.replace("\n", " ").replace("\r", " ").substring(0, 150) + "...";
            holder.textNahled.setText(nahled);
            Log.d("taglol", nahled);
        } else {
            String nahled = text.replace("\n", " ").replace("\r", " ");
            holder.textNahled.setText(nahled);

            Log.d("taglol", nahled);
        }


        //Data pro náseptavač pole pro název
        String[] seznamPoloziek = mContext.getResources().getStringArray(R.array.potraviny);
        // A new suggestion adapter is built on every bind from the R.array.potraviny resource.
        NaseptavacCZ<String> naseptavac = new NaseptavacCZ<>(mContext, android.R.layout.simple_dropdown_item_1line, seznamPoloziek);
        holder.skrytyNazev.setAdapter(naseptavac);

        //Dynamicky volí pozici linky GuideLine podle délky názvu
        if (holder.nazev.length()<=23) {
            ConstraintLayout.LayoutParams lp =
                    (ConstraintLayout.LayoutParams) holder.guideline.getLayoutParams();
            lp.guideBegin = 110;
            holder.guideline.setLayoutParams(lp);
        }else if (holder.nazev.length()>23 && holder.nazev.length()<=46){
            ConstraintLayout.LayoutParams lp =
                    (ConstraintLayout.LayoutParams) holder.guideline.getLayoutParams();
            lp.guideBegin = 160;
            holder.guideline.setLayoutParams(lp);
        }else{
            ConstraintLayout.LayoutParams lp =
                    (ConstraintLayout.LayoutParams) holder.guideline.getLayoutParams();
            lp.guideBegin = 215;
            holder.guideline.setLayoutParams(lp);
        }

        // Any focus change, gained or lost, copies a non-empty name into the note at the bound
        // position and ends the new-note flow; an empty field leaves the stored name unchanged.
        holder.skrytyNazev.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (holder.skrytyNazev.getText().length()>0) {
                    mPridavameNovouPolozku = false;
                    mPolozky.get(position).setNazev(holder.skrytyNazev.getText().toString());
                    holder.skrytyNazev.setText(holder.skrytyNazev.getText().toString());
                }
            }
        });
        // Same write-back for the content; empty text is skipped, so clearing the field never
        // empties the stored content.
        holder.textPolozka.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (holder.textPolozka.getText().length()>0) {
                    mPolozky.get(position).setObsah(holder.textPolozka.getText().toString());
                    holder.textPolozka.setText(holder.textPolozka.getText().toString());
                }
            }
        });


        // Done on the name field collapses all rows, calls seradit, animates and rebinds;
        // returning false lets the default IME handling still run.
        holder.skrytyNazev.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mExpandedPosition = -1;
                    mFragmentSeznam.seradit();
                    expandAnimation(v);
                    notifyDataSetChanged();
                }
                return false;
            }
        });

        // Expanded rows show the edit widgets and hide the title and preview, and collapsed rows
        // do the reverse; editActive receives the current expanded index on every bind.
        final boolean isExpanded = position == mExpandedPosition;
        mFragmentSeznam.editActive(mExpandedPosition);
        holder.skrytyNazev.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        holder.textPolozka.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        holder.expandConstraint.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        holder.btnShare.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        holder.nazev.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
        holder.textNahled.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
        holder.itemView.setActivated(isExpanded);

        //při přidávání nové položky
        if (isExpanded && mPridavameNovouPolozku) {
            holder.skrytyNazev.requestFocus();
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a collapsed row reacts; clicking the row that is already expanded does
                // nothing.
                if (!isExpanded) {
                    // Moving the expansion away from a row that was open abandons the new-note
                    // flow.
                    if (mExpandedPosition != -1) {
                        mPridavameNovouPolozku = false;
                    }
                    // getAdapterPosition is read at click time, unlike the position captured when
                    // the row was bound.
                    mExpandedPosition = holder.getAdapterPosition();
                    // expandAnimation starts the delayed transition before the rebinding, so
                    // ChangeBounds can animate from the old row sizes.
                    expandAnimation(v);
                    mFragmentSeznam.seradit();
                    notifyDataSetChanged();
                    mFragmentSeznam.editActive(mExpandedPosition);
                }
            }
        });

        //při kliknutí na OK
        mFragmentSeznam.btnOK.setOnClickListener(v -> {
            // The fragment's single OK button gets this listener again on every bind; it uses only
            // adapter state, so whichever bind set it last behaves the same.
            mPridavameNovouPolozku = false;
            mExpandedPosition = -1;
            mFragmentSeznam.seradit();
            hideKeyboard(mContext, v);
            mFragmentSeznam.editActive(mExpandedPosition);
            notifyDataSetChanged();
        });

        // Shares the title and content of the note at the position captured when this row was
        // bound.
        holder.btnShare.setOnClickListener(v -> {
            mFragmentSeznam.sharePoznamka(mPolozky.get(position).getNazev(), mPolozky.get(position).getObsah());
        });

    }

    @Override
    public int getItemCount() {
        return mPolozky.size();
    }

    /**
     * Caches the row's child views, found once when the holder is created; foreground, bgr and
     * mDivider are public.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nazev;
        TextView textNahled;
        EditText textPolozka;
        public ConstraintLayout background;
        ConstraintLayout parentLayout;
        ConstraintLayout expandConstraint;
        public ConstraintLayout foreground;
        AutoCompleteTextView skrytyNazev;
        Guideline guideline;
        public View mDivider;
        Button btnShare;
        public View bgr;

        public ViewHolder(View itemView) {
            super(itemView);
            nazev = itemView.findViewById(R.id.seznam_nazevPolozky);
            textNahled = itemView.findViewById(R.id.textNahled);
            parentLayout = itemView.findViewById(R.id.parent_layout);
            guideline = itemView.findViewById(R.id.guide_delici);
            skrytyNazev = itemView.findViewById(R.id.skryte_nazev);
            textPolozka = itemView.findViewById(R.id.textPolozka);
            expandConstraint = itemView.findViewById(R.id.expandConstraint);
            btnShare = itemView.findViewById(R.id.btnShare);
            foreground = itemView.findViewById(R.id.item_foreground);
            mDivider = itemView.findViewById(R.id.divider);
            bgr = itemView.findViewById(R.id.item_background);
        }
    }

    /**
     * The view only supplies the window token; the input method manager comes from mContext.
     */
    public void hideKeyboard(Context context, View view) {
        //schová klávesnici
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Only resets the index to -1 so that all rows are collapsed; the caller has to notify the
     * adapter before the rows redraw.
     */
    public void expand() {
        mExpandedPosition = -1;
    }

    /**
     * Marks row 0 as expanded for the next bind; if mPridavameNovouPolozku is set, that bind also
     * focuses row 0's name field.
     */
    public void expandFirst() {
        mExpandedPosition = 0;
    }

    /**
     * A 350 ms ChangeBounds on the RecyclerView animates the size changes that the rebind at the
     * end causes; the keyboard is hidden before that rebind.
     */
    public void expandAnimation(View v) {
        ChangeBounds changeBounds = new ChangeBounds();
        changeBounds.setDuration(350);
        TransitionManager.beginDelayedTransition(mRecyclerView, changeBounds);
        hideKeyboard(mContext, v);
        notifyDataSetChanged();
    }

    //odstraní požadovanou položku
    public void odstranitItem(int index) {
        // index must be within 0..size-1; afterwards the fragment checks again whether the list is
        // empty.
        mPolozky.remove(index);
        notifyDataSetChanged();
        mFragmentSeznam.jeSeznamPrazdny();
    }

    public void restoreItem(Poznamka item, int index) {
        // index may be anywhere from 0 to size; items from that index onward shift up by one.
        mPolozky.add(index, item);
        notifyDataSetChanged();
        mFragmentSeznam.jeSeznamPrazdny();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only ever rebound to the same
        // position.
        return position;
    }
}
