/*
 * Hosts the note screen: it sets up the toolbar, puts a single FragmentSeznam page into a
 * ViewPager, and starts ads half a second after creation. Toolbar menu items lead to sharing the
 * list, clearing all notes after a confirmation dialog, or sharing an app recommendation. After a
 * bulk delete it gets the current fragment from the pager adapter and resets its edit state, rows
 * and empty-list label. The fragment calls showKeyboard and hideKeyboard, which act on whichever
 * view holds focus.
 */
package cz.dravidor.darkpoznamky;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    private ViewPager mViewPager;
    private SectionsStatePagerAdapter mSectionsStatePagerAdapter;

    AdMob mAdMob;

    private FirebaseAnalytics mFirebaseAnalytics;


    Toastovac mToastovac;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);

        // Returning true lets the inflated menu be shown.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){

            case R.id.shareButtonOptions:
                shareSeznam();
                return true;
            case R.id.optionOdstranitVse:
                odstranitVsechnyPolozky();
                return true;

            case R.id.shareApp:
                shareApp();
                return true;

        }

        // Ids not matched above are passed to the superclass.
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // Must follow setSupportActionBar, which is what gives getSupportActionBar a value here.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mAdMob=new AdMob(this);
        mToastovac= new Toastovac();

        mViewPager =  findViewById(R.id.container);
        setupViewPager(mViewPager);


         mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

         //load ads after a 500 ms delay
         Handler handler= new Handler();
        // Both calls run on the main thread in this order once the delay passes; the layout is
        // already set, so loadBannerAd can find the ad view.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAdMob.initAd();
                mAdMob.loadBannerAd();
            }
        },500);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setupViewPager(ViewPager viewPager){
        SectionsStatePagerAdapter adapter=new SectionsStatePagerAdapter(getSupportFragmentManager());
        // The pager holds one page, a FragmentSeznam titled "seznam" at index 0.
        adapter.addFragment(new FragmentSeznam(),"seznam");
        viewPager.setAdapter(adapter);
    }

    public void setViewPager(int fragmentNumber){
        mViewPager.setCurrentItem(fragmentNumber);
    }

    /**
     * Does nothing when no view has focus, so callers need to request focus first, as
     * pridatPolozku does.
     */
    public void showKeyboard() {
        InputMethodManager imm;
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = this.getCurrentFocus();
        if (view != null) {
            imm.showSoftInput(view, 0);


        }
    }
    /**
     * Uses the focused view's window token and is likewise a no-op when nothing has focus.
     */
    public void hideKeyboard() {
        InputMethodManager imm;
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = this.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        }
    }

    /**
     * Confirms before clearing every note; on yes it empties the shared list, shows a toast and
     * updates the fragment on screen.
     */
    public void odstranitVsechnyPolozky(){
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialogOdstranitVseTitle)
                .setMessage(R.string.dialogOdstranitVseText)


                .setPositiveButton(R.string.ano, (dialog, whichButton) -> {
                    PoznamkyManager.odstranitVse();
                    //zobraz hlášku že položky jsou smazaný
                    Toast.makeText(MainActivity.this, R.string.toastOdstranitVse, Toast.LENGTH_LONG).show();

                    //aktualizuj fragmenty

                    FragmentSeznam currentFragment = (FragmentSeznam) mViewPager.getAdapter().instantiateItem(mViewPager, mViewPager.getCurrentItem());
                    // Edit state is reset before the rows and empty-list label are refreshed,
                    // since the list was emptied outside the adapter.
                    currentFragment.adapter.expand();
                    currentFragment.editActive(-1);
                    currentFragment.notifyAdapter();
                    currentFragment.jeSeznamPrazdny();

                    dialog.dismiss();}

                )
                .setNegativeButton(R.string.ne, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Same flow as odstranitVsechnyPolozky, but removal goes through
     * SeznamManager.odstranitZaskrtnute.
     */
    public void odstranitZaskrtnutePolozky(){
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialogOdstranitZaskrtnuteTitle)
                .setMessage(R.string.dialogOdstranitVseText)

                .setPositiveButton(R.string.ano, (dialog, whichButton) -> {
                    SeznamManager.odstranitZaskrtnute();
                    //zobraz hlášku že položky jsou smazaný
                    Toast.makeText(MainActivity.this, R.string.toastOdstranitVse, Toast.LENGTH_LONG).show();

                    //aktualizuj fragmenty

                    FragmentSeznam currentFragment = (FragmentSeznam) mViewPager.getAdapter().instantiateItem(mViewPager, mViewPager.getCurrentItem());
                    currentFragment.adapter.expand();
                    currentFragment.editActive(-1);
                    currentFragment.notifyAdapter();
                    currentFragment.jeSeznamPrazdny();

                    dialog.dismiss();}

                )
                .setNegativeButton(R.string.ne, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Builds plain text from SeznamManager with one line per item, adding count and type only when
     * the count is above zero, then appends the app name as header and the link at the end.
     */
    public void shareSeznam(){
        String nazevApp=getResources().getString(R.string.app_name);
        String vytvorSeznam=getResources().getString(R.string.vytvorSeznam);
        String odkaz1=getResources().getString(R.string.odkaz1);
        String shared;
        List<String>polozky= new ArrayList<>();

        for (Polozka e: SeznamManager.getSeznam()){
            if (e.getPocet()>0){
                polozky.add("\n- "+e.getNazev()+" - "+e.getPocet()+" "+e.getType());

            }
            else{polozky.add("\n- "+e.getNazev());}
        }
        // List.toString wraps items in brackets joined by ", "; cutting the first and last
        // characters leaves only the joined items. Entries "\n- milk - 2 l" and "\n- bread" become
        // "\n- milk - 2 l, \n- bread", so every line but the last ends with a comma. An empty list
        // gives "[]", which trims to "".
        String str = polozky.toString();
        str=str.substring(1,str.length()-1);

        shared=nazevApp+": \n"+
                str+"\n\n"+vytvorSeznam+": "+odkaz1;

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shared);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "sdílet pomocí"));
    }

    /**
     * Shares a recommendation line with the app link; here the chooser title comes from a string
     * resource.
     */
    public void shareApp(){
        String doporuceni,doporuceniDetail,odkaz1;
        doporuceni=getResources().getString(R.string.doporucuji);
        doporuceniDetail=getResources().getString(R.string.doporucujiStahnout);
        odkaz1=getResources().getString(R.string.odkaz1);
        String shared;
        shared=doporuceni+": \n"+doporuceniDetail+": "+odkaz1;
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shared);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.sdiletPomoci)));
    }






}
