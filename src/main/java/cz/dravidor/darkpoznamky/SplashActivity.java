/*
 * Picks the first real screen: PasswordActivity when PasswordGuard.load returns an empty string
 * and EnterPassword otherwise, then finishes so that Back does not return to the splash.
 */
package cz.dravidor.darkpoznamky;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (PasswordGuard.load(this).equals("")){
            startActivity(new Intent(this, PasswordActivity.class));
        }else{
            startActivity(new Intent(this, EnterPassword.class));
        }
        finish();
    }
}
