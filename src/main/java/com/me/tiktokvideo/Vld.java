/*
 * Shows four thumbnail buttons whose images are downloaded from URLs passed in the launching
 * Intent, and opens Videolist with the link that matches the tapped button. onCreate loads a
 * banner ad and an interstitial ad, wires the buttons, and starts the imageloader task. That task
 * fetches four bitmaps on a background thread into the fields m1 to m4. onPostExecute then puts
 * those bitmaps into the buttons and reveals their labels. The launching Intent must carry the
 * extras iv1 to iv4, ex1 to ex4 and the ad keys read here.
 */
package com.me.tiktokvideo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Vld extends AppCompatActivity implements View.OnClickListener {

    public AdView ads;
    public AdRequest adRequest;
    public ImageButton iv1, iv2, iv3, iv4;
    public Bitmap m1, m2, m3, m4;
    public static ProgressBar p;
    public static TextView textView,textView3,textView4,textView5;
    public InterstitialAd mInterstitialAd;
    public static String li;
    public String upli;

    @Override
    public void onClick(View view) {
       // Each button maps to its matching extra: imageButton2 gives ex1, and so on up to
       // imageButton5, which gives ex4. Any other view leaves upli at its previous value.
       switch (view.getId()){

           case R.id.imageButton2:
               upli =getIntent().getStringExtra("ex1");
               break;

           case R.id.imageButton3:
               upli =getIntent().getStringExtra("ex2");
               break;

           case R.id.imageButton4:
               upli =getIntent().getStringExtra("ex3");
               break;

           case R.id.imageButton5:
               upli =getIntent().getStringExtra("ex4");
               break;
       }

       // The ad extras adb, adi, facb, adn and adv are copied unchanged from this activity's
       // Intent, so Videolist receives the same ad settings.
       Intent i = new Intent(Vld.this,Videolist.class);
        i.putExtra("upli",upli);
        i.putExtra("adb",getIntent().getStringExtra("adb"));
        i.putExtra("adi",getIntent().getStringExtra("adi"));
        i.putExtra("facb",getIntent().getStringExtra("facb"));
        i.putExtra("adn",getIntent().getStringExtra("adn"));
        i.putExtra("adv",getIntent().getStringExtra("adv"));


        // The interstitial is shown only if it has finished loading. Videolist is started right
        // after in either case.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }


       startActivity(i);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vld);

        ads=findViewById(R.id.adView);
        ads.loadAd(new AdRequest.Builder().build());

        // The interstitial unit id comes from the "adi" extra. Its listener shows the ad as soon
        // as it loads, so the ad can appear over this screen before any button is tapped.
        mInterstitialAd = new InterstitialAd(Vld.this);
        mInterstitialAd.setAdUnitId(getIntent().getStringExtra("adi"));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }
        });

        // Buttons and labels are looked up before the task starts, because onPostExecute writes
        // into them.
        iv1 = findViewById(R.id.imageButton2);
        iv2 = findViewById(R.id.imageButton3);
        iv3 = findViewById(R.id.imageButton4);
        iv4 = findViewById(R.id.imageButton5);

        textView = findViewById(R.id.textView);
        textView3 = findViewById(R.id.textView3);
        textView4 = findViewById(R.id.textView4);
        textView5 = findViewById(R.id.textView5);

       // The download runs off the main thread. Its results come back through the fields m1 to m4,
       // not through the task's String result, which is always null.
       new imageloader().execute();

       iv1.setOnClickListener(this);
       iv2.setOnClickListener(this);
        iv3.setOnClickListener(this);
       iv4.setOnClickListener(this);


        // Fall back to a Facebook banner when the AdMob banner fails
        ads.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int i) {

                // When the AdMob banner fails, a Facebook banner using the "facb" placement id is
                // added into the facead container and loaded.
                LinearLayout add =findViewById(R.id.facead);
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(Vld.this.getBaseContext(), getIntent().getStringExtra("facb"), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                add.addView(adView);
                adView.loadAd();
            }
        });


    }

    class imageloader extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the download starts and sets the progress bar to
            // indeterminate mode.
            p = findViewById(R.id.progressBar);
            p.setIndeterminate(true);
            p.setMax(100);
            p.setVisibility(1);
            p.setProgress(0);

        }

        @Override
        protected void onPostExecute(String result) {

            // Runs on the main thread after doInBackground returns. A bitmap that failed to
            // download is still null, which clears that button's image, but its label is shown
            // anyway.
            iv1.setImageBitmap(m1);
            textView.setVisibility(View.VISIBLE);

            iv2.setImageBitmap(m2);
            textView3.setVisibility(View.VISIBLE);

            iv3.setImageBitmap(m3);
            textView4.setVisibility(View.VISIBLE);

            iv4.setImageBitmap(m4);
            textView5.setVisibility(View.VISIBLE);
            p.setProgress(100);
            p.setVisibility(View.INVISIBLE);

        }

        @Override
        protected void onProgressUpdate(String... progress) {

            super.onProgressUpdate(progress);
        }

        @Override
        protected String doInBackground(String... params) {

            // The URLs from extras iv1 to iv4 are fetched in order, and each connection is closed
            // before the next one opens. A failure at any step jumps to the catch block. Bitmaps
            // fetched before the failure are kept, and the later ones stay null on the first run.
            HttpURLConnection connection = null;
            try {
                URL url = new URL(getIntent().getStringExtra("iv1"));
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                InputStream input = connection.getInputStream();
                m1 = BitmapFactory.decodeStream(input);
                input.close(); connection.disconnect();

                url = new URL(getIntent().getStringExtra("iv2"));
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                input = connection.getInputStream();
                m2 = BitmapFactory.decodeStream(input);
                input.close(); connection.disconnect();


                url = new URL(getIntent().getStringExtra("iv3"));
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                input = connection.getInputStream();
                m3 = BitmapFactory.decodeStream(input);
                input.close(); connection.disconnect();


                url = new URL(getIntent().getStringExtra("iv4"));
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                input = connection.getInputStream();
                m4 = BitmapFactory.decodeStream(input);
                input.close(); connection.disconnect();



            } catch (Exception e) {
                System.out.print("Error InURl");
                // Only the connection open at the moment of failure needs closing here, since the
                // earlier ones were already disconnected.
                if (connection != null) connection.disconnect();

            }
            // The return value is unused because onPostExecute reads the bitmap fields directly.
            return null;
        }
    }

    }
