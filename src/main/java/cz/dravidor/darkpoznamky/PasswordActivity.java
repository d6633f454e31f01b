/*
 * Waits for the confirm button, then reads the password field and either shows the error text or
 * stores the text through PasswordGuard and hands over to MainActivity.
 */
package cz.dravidor.darkpoznamky;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Sets the password on first start. An empty password is refused and nothing is stored.
 */
public class PasswordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        Button button = findViewById(R.id.confirmButton);
        TextView mPwInput = findViewById(R.id.pwInput);
        TextView mErrorText = findViewById(R.id.errorText);
        // Hidden until the first empty attempt. Nothing hides it again, so it stays visible even
        // when a later entry is accepted.
        mErrorText.setVisibility(View.GONE);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String heslo = mPwInput.getText().toString();
                // Only the empty string is refused. A password made only of spaces is accepted and
                // stored exactly as typed.
                if (heslo.isEmpty()) {
                    mErrorText.setVisibility(View.VISIBLE);
                } else {
                    // PasswordGuard.save commits synchronously, so the password is already stored
                    // when MainActivity starts.
                    PasswordGuard.save(PasswordActivity.this, heslo);
                    // Finished, so Back from MainActivity does not return here.
                    startActivity(new Intent(PasswordActivity.this, MainActivity.class));
                    finish();
                }
            }
        });
    }
}
