/*
 * Puts a password check in front of the main screen. The stored password is read once when the
 * screen is created, and each tap on confirm compares the typed text with it. A match opens
 * MainActivity; anything else reveals the error text, which starts hidden.
 */
package cz.dravidor.darkpoznamky;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class EnterPassword extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_password);
        Button button= findViewById(R.id.confirmButton);
        TextView mPwInput=findViewById(R.id.pwInput);
        TextView mErrorText=findViewById(R.id.errorText);
        mErrorText.setVisibility(View.GONE);
        // Read once and captured by the click listener, so a change to the stored value while this
        // screen is open is not seen.
        final String appPw = PasswordGuard.load(this);

    button.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Exact, case-sensitive string match; nothing hides the error text again after a
            // failed try.
            if(mPwInput.getText().toString().equals(appPw)){
                changeActivity();
            }
            else{
                mErrorText.setVisibility(View.VISIBLE);
            }
        }
    });
        }

        private void changeActivity(){
        Intent i=new Intent(this,MainActivity.class);
        startActivity(i);
        }
}
