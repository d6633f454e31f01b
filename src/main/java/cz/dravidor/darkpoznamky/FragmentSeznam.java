/*
 * Shows the shared note list in a RecyclerView and handles adding notes, swipe deletion with undo,
 * and sharing. On each view creation the static PoznamkyManager.poznamky list is reloaded from
 * SaverLoaderModule, and it is saved back on every pause, so that list is the state this fragment,
 * its adapter and MainActivity share. New notes are inserted at index 0, after which the adapter
 * is refreshed and jeSeznamPrazdny updates the empty-list label. editActive switches between the
 * add and confirm buttons, with -1 meaning no row is being edited.
 */
package cz.dravidor.darkpoznamky;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragmentSeznam extends Fragment implements RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {

    FloatingActionButton btnPridat,btnOK;
    RecyclerViewAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Set in onAttach; used for saving in onPause and by the remembered-input helper.
     */
    Context mContext;
    TextView mPrazdnySeznam;
    AutoCompleteTextView mAutoCompleteTextView;
    SaverLoader loader;
    /**
     * Suggestion words for the add field, seeded from the potraviny string array and handed to
     * inputRememberModule both when loading saved lines and when saving a new entry.
     */
    List<String> mNaseptavacList;
    ConstraintLayout mConstraintLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext=context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_seznam_layout,container,false);
        // Runs before initRecyclerView so the adapter is built after the shared list has been
        // reloaded.
        PoznamkyManager.poznamky=SaverLoaderModule.load(getContext());
        mNaseptavacList=new ArrayList<>();
        mNaseptavacList.addAll(Arrays.asList(getResources().getStringArray(R.array.potraviny)));
        seradit();
        initRecyclerView(view);

            mPrazdnySeznam = view.findViewById(R.id.prazdnySeznam);
            btnPridat = view.findViewById(R.id.btnPridat);
            btnOK = view.findViewById(R.id.btnOK);
            // Both lookups return the same widget: the final local is captured by the listeners
            // below, the field is used by editActive.
            final AutoCompleteTextView editTextPridat=view.findViewById(R.id.editTextPridat);
            mAutoCompleteTextView = view.findViewById(R.id.editTextPridat);
            mConstraintLayout=view.findViewById(R.id.fragmentLayout);
            inputRememberModule.loadSavedLines(mContext, editTextPridat,mNaseptavacList);
            // Must follow the mPrazdnySeznam lookup above, which it reads.
            jeSeznamPrazdny();

        // Swipe-left only, no drag directions; completed swipes come back through onSwiped.
        RecyclerItemTouchHelper itemTouchHelper = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT,this);
        new ItemTouchHelper(itemTouchHelper).attachToRecyclerView(recyclerView);


        btnPridat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pridatPolozkuEdit();
                btnOK.setVisibility(View.VISIBLE);
            }
        });

        editTextPridat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action adds an item; returning false leaves the action to the text
                // view's default handling as well.
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    pridatPolozku(editTextPridat);
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        SaverLoaderModule.save(mContext);
    }



    private void initRecyclerView(View v){
        recyclerView = v.findViewById(R.id.recycler);
        adapter= new RecyclerViewAdapter(getActivity(), PoznamkyManager.getPoznamky(), recyclerView,this);
        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    /**
     * Inserts a blank note at index 0 and sets the adapter's adding flag before asking it to
     * expand the first row, then shows the keyboard for whichever view has focus.
     */
    public void pridatPolozkuEdit(){
        PoznamkyManager.getPoznamky().add(0,new Poznamka("",""));
        adapter.notifyDataSetChanged();

        adapter.mPridavameNovouPolozku=true;
        adapter.expandFirst();
        ((MainActivity)getActivity()).showKeyboard();
        jeSeznamPrazdny();
    }

    /**
     * Works as a two-step toggle. If the field is hidden and unfocused, it is shown, cleared and
     * focused for typing. Otherwise non-empty text becomes a new note at index 0, the field is
     * hidden again and the text is passed on to be remembered; empty text adds nothing but
     * adapter.expand still runs.
     */
    public void pridatPolozku(AutoCompleteTextView editTextPridat){
        int visibility=editTextPridat.getVisibility();
        boolean isFocused=editTextPridat.hasFocus();
        String nazev=editTextPridat.getText().toString();

        if (visibility==View.GONE && !isFocused){
            editTextPridat.setVisibility(View.VISIBLE);
            editTextPridat.requestFocus();
            editTextPridat.setText("");

            ((MainActivity)getActivity()).showKeyboard();



        }
        else{
            if(editTextPridat.getText().length()>0){
                PoznamkyManager.getPoznamky().add(0,new Poznamka(nazev,""));
                adapter.notifyDataSetChanged();

                editTextPridat.setVisibility(View.GONE);
                jeSeznamPrazdny();
                inputRememberModule.checkThanSaveLine(nazev,editTextPridat,mContext,mNaseptavacList);

                ((MainActivity)getActivity()).hideKeyboard();
            }
            adapter.expand();

        }

    }

    /**
     * Any position other than -1 counts as editing: the add field is hidden and OK replaces the
     * add button. Visibility changes at once, with the alpha animations running alongside it.
     */
    public void editActive(int position){
        if (position==-1){
            btnPridat.setVisibility(View.VISIBLE);
            btnOK.setVisibility(View.GONE);

            btnOK.animate().alpha(0f);
            btnPridat.animate().alpha(1f);

        }
        else{
            mAutoCompleteTextView.setVisibility(View.GONE);
            btnOK.setVisibility(View.VISIBLE);
            btnPridat.setVisibility(View.GONE);

            btnOK.animate().alpha(1f);
            btnPridat.animate().alpha(0f);

        }
    }

    public void jeSeznamPrazdny(){
        if (PoznamkyManager.getPoznamky().isEmpty()){
            mPrazdnySeznam.setVisibility(View.VISIBLE);
        }
        else{
            mPrazdnySeznam.setVisibility(View.GONE);
        }

    }

    /**
     * Sends title and body joined by a newline as plain text through the system chooser, so title
     * "A" and text "b" are shared as two lines.
     */
    public void sharePoznamka(String nazev, String text) {

        String shared=nazev+"\n"+text;

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shared);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "sdílet pomocí"));
    }

    /**
     * Lets MainActivity refresh the rows after it changes the shared list directly.
     */
    public void notifyAdapter(){
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        if (viewHolder instanceof RecyclerViewAdapter.ViewHolder) {

            String nazev = (PoznamkyManager.getPoznamky().get(viewHolder.getAdapterPosition())).getNazev();

            final Poznamka odstranenaPolozka = PoznamkyManager.getPoznamky().get(viewHolder.getAdapterPosition());
            final int odstranenaPolozkaIndex = viewHolder.getAdapterPosition();


            adapter.expand();
            editActive(-1);
            adapter.odstranitItem(viewHolder.getAdapterPosition());

            Snackbar snackbar = Snackbar.make(mConstraintLayout, nazev + " odstraněno z deníku!", Snackbar.LENGTH_LONG);
            snackbar.setAction("VRÁTIT ZPĚT", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.restoreItem(odstranenaPolozka, odstranenaPolozkaIndex);

                }
            });
            snackbar.setActionTextColor( Color.YELLOW);

            snackbar.show();

        }


    }
    public void seradit(){
    }
}
