package com.obnelia.keytag;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SecondActivity extends AppCompatActivity {
    DatePicker datePicker;

    /**
     * This must be the same preferences file that MainActivity and the tests read the date from.
     */
    private static final String MY_PREFS_NAME = "MyPreferences";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        datePicker = (DatePicker) findViewById(R.id.datePicker);
        final Button saveButton = (Button) findViewById(R.id.saveButton);

        // Saves the picked date in the pattern MainActivity parses, then shows the main screen.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar picked = Calendar.getInstance();
                // DatePicker counts months from zero, as Calendar does, so getMonth passes
                // straight through. The time of day stays at now, and the pattern drops it.
                picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                // The fields are zero-padded, e.g. 7 March 2020 becomes "2020/03/07"; tests
                // compare this exact string.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
                SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
                editor.putString("date", formatter.format(picked.getTime()));
                // apply updates the in-memory preferences at once, so the MainActivity started
                // next already sees the new date.
                editor.apply();
                goToMainActivity();
            }
        });
    }

    /**
     * MainActivity reads the date only when it is created, so it starts anew, and CLEAR_TOP leaves
     * no stale main screen behind it.
     */
    private void goToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
