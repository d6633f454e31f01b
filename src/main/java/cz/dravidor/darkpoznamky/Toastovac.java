/*
 * Small helpers that show a toast with the given text and duration, either at the default position
 * or centered vertically.
 */
package cz.dravidor.darkpoznamky;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class Toastovac{

    //vycentrovaný toast
    public void toastCenter(Context context, String zprava, int delka){
        Toast mujToast = Toast.makeText(context, zprava, delka);
        // The y offset of -90 moves the toast 90 pixels up from the vertical center.
        mujToast.setGravity(Gravity.CENTER_VERTICAL, 0 ,-90);
        mujToast.show();
    }

    public void toastButton(Context context, String zprava, int delka){
        Toast mujToast = Toast.makeText(context, zprava, delka);
        mujToast.show();
    }
}
