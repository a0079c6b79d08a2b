/*
 * Shows how many days have passed since a clean date saved in shared preferences, picks a keytag
 * image and background colour by that count, and sends the two buttons to the date-setting and
 * Just for Today screens. onCreate reads and parses the saved date and stores the difference in
 * days in a field. The public onClick later reuses that field to cycle the display between days,
 * weeks and months. A touch listener turns finger positions into angles kept in two fields and
 * hands each pair to animate, which rotates the keytag around a point near its top.
 */
package com.obnelia.keytag;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MainActivity extends AppCompatActivity {
    TextView cleanDays;
    ImageView keytagImage;
    TextView daysCleanLabel;
    View rootView;
    View mainView;
    /**
     * Angle in degrees of the previous touch sample; each drag step rotates from here.
     */
    double mPrevAngle;
    /**
     * Angle in degrees of the latest touch sample; also the starting angle for the swing back to 0
     * on release.
     */
    double mCurrAngle;
    private float xCoOrdinate, yCoOrdinate;

    private static final String MY_PREFS_NAME = "MyPreferences";
    private static final String TAG = "date";
    /**
     * Whole days since the saved clean date, set in onCreate and divided by onClick for weeks or
     * months.
     */
    long days;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/Roboto-Light.ttf");
        mainView = findViewById(R.id.screen);
        rootView = mainView.getRootView();
        // Grey default background; it is replaced below only when the count is 30 days or more.
        rootView.setBackgroundColor(Color.parseColor("#4d4d4d"));
        cleanDays = (TextView) findViewById(R.id.daysLabel);
        daysCleanLabel = (TextView) findViewById(R.id.daysCleanLabel);
        keytagImage = (ImageView) findViewById(R.id.keytagImage);
        keytagImage.setImageResource(R.drawable.bigtrans);
        cleanDays.setTypeface(typeface);
        daysCleanLabel.setTypeface(typeface);
        final Button button = (Button) findViewById(R.id.button);
        final Button jftButton = (Button) findViewById(R.id.jftButton);
        daysCleanLabel.setText("");
        cleanDays.setText("");
        jftButton.setText("Just for Today");
        jftButton.setTypeface(typeface);
        // Hidden until a saved date is found and displayed.
        jftButton.setVisibility(View.INVISIBLE);
        button.setTypeface(typeface);
        button.setTextSize(30.0f);
        button.setText("Set Clean Date");




        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        // Falls back to a fixed sentinel date when nothing is stored under the key date, which the
        // check below tests for.
        String savedDay = prefs.getString("date", "1991/03/24");
        if (savedDay != "1991/03/24") {
            button.setTextSize(20.0f);

            // Stored dates use year/month/day; the button later shows the same date as
            // month/day/year.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
            Date d = null;
                try {
                    d = formatter.parse(savedDay);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                Calendar thatDay = Calendar.getInstance();
                thatDay.setTime(d);
                Calendar today = Calendar.getInstance();
                // Integer division by 86,400,000 ms drops partial days: a date 45.7 days ago gives
                // 45, which selects the thirty-day tag and blue background.
                days = (today.getTimeInMillis() - thatDay.getTimeInMillis()) / (24 * 60 * 60 * 1000);
                keytagImage.setVisibility(View.VISIBLE);
                jftButton.setVisibility(View.VISIBLE);
                // A clean date in the future makes days negative, so no branch matches and the
                // transparent image and grey background stay.
                if (days >= 0 && days < 30) {
                    keytagImage.setImageResource(R.drawable.justfortoday);
                } else if (days >= 30 && days < 60) {
                    keytagImage.setImageResource(R.drawable.thirtyday);
                    rootView.setBackgroundColor(Color.parseColor("#678cf7"));
                } else if (days >= 60 && days < 90) {
                    keytagImage.setImageResource(R.drawable.sixtyday);
                    rootView.setBackgroundColor(Color.parseColor("#678cf7"));
                } else if (days >= 90 && days < 180) {
                    keytagImage.setImageResource(R.drawable.ninetyday);
                    rootView.setBackgroundColor(Color.parseColor("#678cf7"));
                } else if (days >= 180 && days < 270) {
                    keytagImage.setImageResource(R.drawable.sixmonths);
                    rootView.setBackgroundColor(Color.parseColor("#678cf7"));
                } else if (days >= 270 && days < 365) {
                    keytagImage.setImageResource(R.drawable.ninemonths);
                    rootView.setBackgroundColor(Color.parseColor("#678cf7"));
                } else if (days >= 365 && days < 540) {
                    keytagImage.setImageResource(R.drawable.oneyear);
                    rootView.setBackgroundColor(Color.parseColor("#678cf7"));
                } else if (days >= 540 && days < 730) {
                    keytagImage.setImageResource(R.drawable.eighteenmonths);
                    rootView.setBackgroundColor(Color.parseColor("#678cf7"));
                } else if (days >= 730) {
                    keytagImage.setImageResource(R.drawable.multipleyears);
                    rootView.setBackgroundColor(Color.parseColor("#678cf7"));
                }


                // Dragging swings the keytag around its hook; releasing swings it back.
                keytagImage.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        // Centre of the view in its own coordinates, the same frame in which the
                        // event's getX and getY are measured.
                        float xc = (keytagImage.getWidth() / 2);
                        float yc = (keytagImage.getHeight() / 2);

                        final float x = event.getX();
                        final float y = event.getY();
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                // atan2 takes the horizontal offset first, so the angle is
                                // measured from vertical: a touch on the vertical centre line
                                // gives 0, and a touch left of centre gives a positive angle.
                                // Scaling y by 0.125 damps vertical movement.
                                mCurrAngle = Math.toDegrees(Math.atan2(xc - x, yc - y * 0.125));
                                break;
                            case MotionEvent.ACTION_UP:
                                // Release swings from the last angle back to upright over 450 ms.
                                animate(mCurrAngle, 0, 450);
                                break;
                            case MotionEvent.ACTION_MOVE:
                                mPrevAngle = mCurrAngle;
                                mCurrAngle = Math.toDegrees(Math.atan2(xc - x, yc - y * .125));
                                Log.d("AngleChecks mCurrAngle", String.valueOf(mCurrAngle));
                                Log.d("AngleChecks XC", String.valueOf(xc));
                                Log.d("AngleChecks YC", String.valueOf(yc));
                                Log.d("AngleChecks X", String.valueOf(x));
                                Log.d("AngleChecks Y", String.valueOf(y));
                                mainView.invalidate();
                                // Zero duration with fill-after snaps the tag to the new angle at
                                // once, so successive moves chain from the previous one.
                                animate(mPrevAngle, mCurrAngle, 0);
                                break;
                        }
                        return true;
                    }
                });


                // Starts in day units, which onClick treats as the first state of its cycle.
                cleanDays.setText(String.valueOf(days));
                daysCleanLabel.setText("days clean");
                SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
                String date = df.format(thatDay.getTime());
                button.setText(date); //sets the date to whatever has been saved.
            int height = getWindow().getDecorView().getBottom();
            int width = getWindow().getDecorView().getWidth();
            Log.d(TAG, String.valueOf(height) + String.valueOf(width));
        }


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToSecondActivity();
            }
        });

        jftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToJFTActivity();
            }
        });
    }

    private void animate(double from, double to, long duration) {
        // The pivot is at half the width and 16 percent of the height, so the tag swings from a
        // point near its top.
        RotateAnimation rotate = new RotateAnimation((float) from, (float) to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.16f);
        rotate.setDuration(duration);
        rotate.setFillEnabled(true);
        // Keeps the final angle after the animation ends; without it the image would return to its
        // unrotated layout.
        rotate.setFillAfter(true);
        keytagImage.startAnimation(rotate);
    }



    private int dp2px(int dp) {
        // Scales by the system display density and truncates: 10 dp at density 2.625 gives 26 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }




    /**
     * Cycles the label through days, weeks and months, using the current label text as state; with
     * integer division, 100 days shows 14 weeks, then 3 months. When the label is empty, no branch
     * matches and nothing changes.
     */
    public void onClick(View v) {
        if (daysCleanLabel.getText().toString().equals("days clean")) {
            cleanDays.setText(String.valueOf(days/7));
            daysCleanLabel.setText("weeks clean");
        }
        else if (daysCleanLabel.getText().toString().equals("weeks clean"))
        {
            // Months are approximated as 30 days each.
            cleanDays.setText(String.valueOf(days/30));
            daysCleanLabel.setText("months clean");
        }
        else if (daysCleanLabel.getText().toString().equals("months clean"))
        {
            cleanDays.setText(String.valueOf(days));
            daysCleanLabel.setText("days clean");
        }
    }

    /**
     * Launches SecondActivity from the main button, whether or not a date is saved.
     */
    private void goToSecondActivity() {
        Intent intent = new Intent(this, SecondActivity.class);
        startActivity(intent);
    }
    private void goToJFTActivity() {
        Intent intent = new Intent(this, JFTActivity.class);
        startActivity(intent);
    }
}
