/*
 * Shows a five-star rating prompt as a dialog. Tapping a star records 1 to 5 in star_number and
 * redraws the stars. The OK button adds one to the stored "rating" count and thanks the user; for
 * 4 or 5 stars it also opens the app's store page before dismissing. Not now, a back press or an
 * outside touch closes the dialog without saving anything.
 */
package com.priledor.videowithmusic.videomaker;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class RateDialog extends Dialog {

    /**
     * Index i holds star i+1, so setStarBar can fill the first star_number entries.
     */
    public ImageView[] imageViewStars = new ImageView[5];
    public ImageView rate_1, rate_2, rate_3, rate_4, rate_5;
    public TextView btnOk, btnNotNow;
    public LinearLayout ratingBar;
    public SharedPreferences mSharedPrefs;
    /**
     * 0 means no star chosen; OK then only thanks the user and never opens the store.
     */
    public int star_number = 0;
    /**
     * Read once in the constructor. Each OK press saves count_no + 1 under "rating", so the stored
     * value counts OK presses across dialogs, not stars.
     */
    public int count_no;
    public Context context;

    public RateDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setContentView runs in the constructor so the findViewById calls below can find the
        // views.
        setContentView(R.layout.dialog_rate_use);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        this.context = context;
        btnOk = findViewById(R.id.btn_ok);
        btnNotNow = findViewById(R.id.btn_not_now);
        rate_1 = findViewById(R.id.rate_1);
        rate_2 = findViewById(R.id.rate_2);
        rate_3 = findViewById(R.id.rate_3);
        rate_4 = findViewById(R.id.rate_4);
        rate_5 = findViewById(R.id.rate_5);
        ratingBar = findViewById(R.id.ratingBar);
        imageViewStars[0] = rate_1;
        imageViewStars[1] = rate_2;
        imageViewStars[2] = rate_3;
        imageViewStars[3] = rate_4;
        imageViewStars[4] = rate_5;
        star_number = 0;
        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        count_no = mSharedPrefs.getInt("rating", 0);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = mSharedPrefs.edit();
                editor.putInt("rating", count_no + 1);
                // commit writes synchronously, so the new count is stored before the store page
                // opens.
                editor.commit();

                // Example: star_number 4 or 5 opens the store, while 0 to 3 only shows a toast.
                if (star_number > 3) {
                    Toast.makeText(context, "Thank you For Good Rating", Toast.LENGTH_SHORT).show();
                    openMarket();
                    dismiss();
                } else {
                    Toast.makeText(context, "Thank you For Rating", Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            }
        });


        btnNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("kkk..", "........btnNotNow.......");
                dismiss();
            }
        });

        rate_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                star_number = 1;
                setStarBar();
            }
        });
        rate_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                star_number = 2;
                setStarBar();
            }
        });
        rate_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                star_number = 3;
                setStarBar();
            }
        });
        rate_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                star_number = 4;
                setStarBar();
            }
        });
        rate_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                star_number = 5;
                setStarBar();
            }
        });
    }

    private void setStarBar() {

        // Example: star_number 3 sets indices 0 to 2 to favorite2 and indices 3 to 4 to favorite.
        for (int i = 0; i < imageViewStars.length; i++) {
            if (i < star_number) {
                imageViewStars[i].setImageResource(R.drawable.favorite2);
            } else {
                imageViewStars[i].setImageResource(R.drawable.favorite);
            }
        }
        // The label changes only here, for the same 4 and 5 stars that make OK open the store.
        if (star_number >= 4) {
            btnOk.setText("Rate");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent background and full-width layout are set in onCreate, on the window that
        // holds the content set in the constructor.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        Log.e("kkk...", ".......onCreate.......");
    }

    public void openMarket() {
        String packageName = context.getPackageName();
        try {
            // The market scheme needs a store app to handle it; without one, startActivity throws
            // ActivityNotFoundException.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException ignored) {
            // No store app installed: fall back to the web listing
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
