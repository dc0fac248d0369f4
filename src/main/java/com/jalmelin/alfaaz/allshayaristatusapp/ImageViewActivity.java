/*
 * Shows the images passed in through the intent in a swipeable pager and lets the user save the
 * shown one, share it through a chooser, attach it as a picture, or send it to one app. Button
 * taps go through onViewClicked to ShareFiles, which shares a file already at location or starts a
 * DownloadImageTask that downloads in the background, writes a JPEG, then runs the share chosen by
 * btnTag. fileName and location are shared state: the pager listener renames them while swiping,
 * and each task copies them when created. onCreate sets up banner and interstitial ads, and
 * onDestroy releases the Facebook ones.
 */
package com.jalmelin.alfaaz.allshayaristatusapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmelin.alfaaz.allshayaristatusapp.Adapter.ViewPagerAdapter;
import com.jalmelin.alfaaz.allshayaristatusapp.Model.Data;
import com.android.volley.RequestQueue;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.karumi.dexter.Dexter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ImageViewActivity extends AppCompatActivity {

    // Ads
    com.google.android.gms.ads.AdView mAdView;
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    AdView adView;
    InterstitialAd interstitialAd;

    /**
     * fileNo is the pager index the buttons act on; it starts at the intent's position and is then
     * updated by onPageScrolled.
     */
    int fileNo, randomNumbers = 0;
    Dexter dexter;
    // Folder Name
    private static final String FOLDER_NAME = "Alfaaz/Images";
    /**
     * fileName is a random UUID and location is the full path
     * Pictures/Alfaaz/Images/<fileName>.jpg; the exists checks and every share method read
     * location, so the two must be changed together.
     */
    String fileName, location;
    /**
     * Tells onPostExecute what to do after a download: "1" chooser share, "2" attach as picture,
     * "3" send to com.whatsapp, "4" send to com.instagram.android, and any other value, such as
     * "0", saves only.
     */
    String btnTag = "0";
    boolean isScrolled = false;
    private String imageUrl;

    private RequestQueue requestQueue;

    //Array
    List<Data> mdata = new ArrayList<>();

    @BindView(R.id.fab)
    FloatingActionMenu fabBtn;

    @BindView(R.id.instaShare)
    FloatingActionButton instaShare;

    @BindView(R.id.wpShare)
    FloatingActionButton wpShare;

    @BindView(R.id.wpDp)
    FloatingActionButton wpDp;

    @BindView(R.id.share)
    FloatingActionButton share;

    @BindView(R.id.save)
    FloatingActionButton save;

    @BindView(R.id.imageView)
    ViewPager imageView;

    @BindView(R.id.spinKitBar)
    SpinKitView progressBar;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Asks the media scanner through a broadcast to index the file so it shows up in gallery apps;
     * nothing waits for or checks the scan.
     */
    public static void addImageToGallary(final String filePath, final Context context) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(filePath)));
        context.sendBroadcast(intent);
    }

    /**
     * Starts both ad SDKs and begins loading one interstitial from each; loading runs
     * asynchronously, so showInterstitialAds may find neither ready.
     */
    public void InitializeAds() {


        // Facebook Audience Network
        AudienceNetworkAds.initialize(this);

        // Admob
        MobileAds.initialize(this, getResources().getString(R.string.app_id));


        // *************************FACE BOOK ADS****************************

        interstitialAd = new InterstitialAd(getApplicationContext(), getString(R.string.image_view));


        interstitialAd.loadAd();

        // ****************** ADMOB ADS ******************************

        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.adview_interstitial));
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.test_id)).build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Shows the AdMob interstitial if it has loaded; otherwise it asks the Facebook one to load,
     * shows it only if it is already loaded, requests a fresh AdMob ad for the next call, and
     * shows a toast.
     */
    public void showInterstitialAds() {

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {

            interstitialAd.loadAd();
            if (interstitialAd.isAdLoaded())
                interstitialAd.show();

            AdRequest adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.test_id)).build();
            mInterstitialAd.loadAd(adRequest);
            Toast.makeText(getApplicationContext(), "Not Loaded.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds a Facebook banner to container_view and starts loading it; the AdMob banner in adView
     * is made visible and loaded only from onError.
     */
    public void showAdViewAds() {

        // Facebook Cycle ************************

        adView = new AdView(this, getString(R.string.fb_banner_ads), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.container_view);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Fall back to the Admob banner
                mAdView = findViewById(R.id.adView);
                mAdView.setVisibility(View.VISIBLE);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

    }

    /**
     * Order matters here: the layout must be set before ButterKnife.bind, and bind must run before
     * progressBar, the toolbar or the pager are used.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);

        // ButterKnife
        ButterKnife.bind(this);

        // Ads Initialization
        InitializeAds();

        // Ads View
        showAdViewAds();

        // ToolBar
        setUpToolbar();


        randomNumbers = ++randomNumbers;

        // Getting Data From Intent

        mdata = getIntent().getExtras().getParcelableArrayList("mdata");

        // Defaults to the first page when no position is passed.
        fileNo = getIntent().getIntExtra("position", 0);

        // Image Url
        imageUrl = getIntent().getStringExtra("imageUrl");

        // Progress Bar Color
        final int[] color = {
                getResources().getColor(R.color.yellow1),
                getResources().getColor(R.color.yellow2)
        };

        // The spinner stays hidden until a download starts; it gets a rounded two-colour gradient
        // as its background.
        progressBar.setVisibility(View.INVISIBLE);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColors(color);
        drawable.setCornerRadius(10f);
        progressBar.setBackground(drawable);

        // Adapter
        ViewPagerAdapter adapter = new ViewPagerAdapter(mdata, ImageViewActivity.this, R.layout.item_view_pager);
        imageView.setAdapter(adapter);

        // Setting Initial Data
        imageView.setCurrentItem(fileNo);
        // Transformer runs for each page as it moves, and true asks the pager to draw pages in
        // reverse order.
        imageView.setPageTransformer(true, new Transformer());

        //Initialize Location
        if (!isScrolled) {
            // Generating Random File Name
            fileName = UUID.randomUUID().toString();

            // Retrieving Image Url
            imageUrl = mdata.get(fileNo).getImageUrl();

            /** Get the File Location Here */
            location = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + FOLDER_NAME + "/" +
                    fileName + ".jpg";
        }


        imageView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                isScrolled = true;
                // Generating Random File Name
                fileName = UUID.randomUUID().toString();


                // Retrieving Position
                fileNo = position;

                /** Get the File Location Here */
                location = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + FOLDER_NAME + "/" +
                        fileName + ".jpg";

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Closes an open button menu whenever the scroll state changes, so the menu does
                // not stay open across a page change.
                if(fabBtn.isOpened())
                    fabBtn.close(true);
            }
        });

    }

    /**
     * The five flags are checked in the order general, picture, Instagram, WhatsApp, save, and the
     * first true one wins. For the four share modes, a file already at location is shared at once;
     * otherwise btnTag is stored and a download of mdata[position] starts, with the share done
     * later in onPostExecute. For example, wpShare passes "3" with shareWhatsApp true; with no
     * file present the task runs, and onPostExecute, seeing "3", calls
     * shareIntent("com.whatsapp").
     */
    public void ShareFiles(String btnTag, int position, Boolean shareGeneral, Boolean shareDp, Boolean shareInstagram, Boolean shareWhatsApp, Boolean saveOnly) {

        if (shareGeneral) {

            if (new File(location).exists()) {
                shareIntent();
            } else {
                progressBar.setVisibility(View.VISIBLE);
                // btnTag lives on the activity and is read only when the task finishes, so it
                // reflects the latest tap at that moment.
                this.btnTag = btnTag;
                new DownloadImageTask().execute(mdata.get(position).getImageUrl());
            }


        } else if (shareDp) {

            if (new File(location).exists()) {
                shareIntentForDp();
            } else {
                progressBar.setVisibility(View.VISIBLE);
                this.btnTag = btnTag;
                new DownloadImageTask().execute(mdata.get(position).getImageUrl());
            }


        } else if (shareInstagram) {

            if (new File(location).exists()) {
                shareIntent("com.instagram.android");
            } else {
                this.btnTag = btnTag;
                progressBar.setVisibility(View.VISIBLE);
                new DownloadImageTask().execute(mdata.get(position).getImageUrl());
            }
        } else if (shareWhatsApp) {

            if (new File(location).exists()) {
                shareIntent("com.whatsapp");

            } else {
                this.btnTag = btnTag;
                progressBar.setVisibility(View.VISIBLE);
                new DownloadImageTask().execute(mdata.get(position).getImageUrl());

            }
        } else if (saveOnly) {

            // Save skips the exists check, so it always downloads and writes the file again,
            // replacing any file of the same name.
            progressBar.setVisibility(View.VISIBLE);
            this.btnTag = btnTag;
            new DownloadImageTask().execute(mdata.get(position).getImageUrl());

        }

    }

    /**
     * Sends the image straight to one app. location is rebuilt from fileName so it matches the
     * name that saveImage saved under.
     */
    public void shareIntent(String packageName) {
        /** Get the File Location Here */
        location = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + FOLDER_NAME + "/" +
                fileName + ".jpg";

        // Get File URI
        Uri fileURL = FileProvider.getUriForFile(
                getApplicationContext(),
                "com.jalmelin.alfaaz.allshayaristatusapp.provider",
                new File(location));

        // Share Intent
        Intent shareApp = new Intent(Intent.ACTION_SEND);
        shareApp.setType("image/*");
        shareApp.putExtra(Intent.EXTRA_STREAM, fileURL);
        // Sends MainActivity.AppUrl followed by this package name as text alongside the image.
        shareApp.putExtra(Intent.EXTRA_TEXT, MainActivity.AppUrl + getPackageName());

        // setPackage limits the send to that one app; if no activity there can take it,
        // startActivity throws and the catch below shows a toast.
        shareApp.setPackage(packageName);
        // Lets the receiving app read the FileProvider content URI.
        shareApp.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {

            startActivity(shareApp);
        } catch (Exception e) {

            // Only the two known packages get a display name; any other package is shown by its
            // raw name.
            String appName = packageName;
            if (packageName.equals("com.whatsapp")) {
                appName = "Whatsapp";
            } else if (packageName.equals("com.instagram.android")) {
                appName = "Instagram";
            }

            Toast.makeText(this, appName + " Not Installed. Try Again.", Toast.LENGTH_SHORT).show();
        }

    }

    private void setUpToolbar() {
        // getSupportActionBar is non-null below only because the toolbar has just been installed
        // as the action bar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    /**
     * Opens the system chooser for ACTION_SEND with the JPEG at location; location is used as it
     * stands, so it must already name a written file.
     */
    public void shareIntent() {

        // Get File URI
        Uri fileURI = FileProvider.getUriForFile(
                getApplicationContext(),
                "com.jalmelin.alfaaz.allshayaristatusapp.provider",
                new File(location));

        // Share Intent
        Intent shareApp = new Intent(Intent.ACTION_SEND);
        shareApp.setType("image/jpeg");

        // setFlags replaces any flags already on the intent with this single one.
        shareApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareApp.putExtra(Intent.EXTRA_STREAM, fileURI);
        shareApp.putExtra(Intent.EXTRA_TEXT, MainActivity.AppUrl + getPackageName());
        startActivity(Intent.createChooser(shareApp, "Set Status : "));

    }

    /**
     * Offers the image to apps that accept ACTION_ATTACH_DATA, such as ones that set a contact or
     * profile picture; the URI goes in the data with type image/jpg, and the read grant lets the
     * chosen app open it.
     */
    public void shareIntentForDp() {

        // Get File URI
        Uri fileURI = FileProvider.getUriForFile(
                getApplicationContext(),
                "com.jalmelin.alfaaz.allshayaristatusapp.provider",
                new File(location));

        // Share Intent
        Intent shareApp = new Intent(Intent.ACTION_ATTACH_DATA);

        shareApp.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareApp.setDataAndType(fileURI, "image/jpg");
        shareApp.putExtra("mimeType", "image/jpg");
        startActivity(Intent.createChooser(shareApp, "Choose To Set "));

    }


    /**
     * Closes the menu first, then maps each button to one ShareFiles mode and its btnTag for the
     * page at fileNo.
     */
    @OnClick({R.id.instaShare, R.id.wpShare, R.id.wpDp, R.id.share, R.id.save})
    public void onViewClicked(View view) {

        if (fabBtn.isOpened()) {
            fabBtn.close(true);
        }

        switch (view.getId()) {

            case R.id.instaShare:
                ShareFiles("4", fileNo, false, false, true, false, false);
                break;

            case R.id.wpShare:
                ShareFiles("3", fileNo, false, false, false, true, false);
                break;

            case R.id.wpDp:
                ShareFiles("2", fileNo, false, true, false, false, false);
                break;

            case R.id.share:
                ShareFiles("1", fileNo, true, false, false, false, false);
                break;

            case R.id.save:
                ShareFiles("0", fileNo, false, false, false, false, true);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Starts MainActivity without finishing this activity.
            startActivity(new Intent(ImageViewActivity.this, MainActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open button menu; it leaves the activity only when the menu is
        // already closed.
        if (fabBtn.isOpened())
            fabBtn.close(true);
        else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The Facebook ads hold this activity until they are destroyed.
        adView.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Gives a parallax effect: a page within one width of the centre, position -1 to 1, shifts its
     * inner imageView by half the page width against the scroll. For example, at position 0.5 on a
     * 1080 px page the image moves by -270 px. Each page must contain a view with id imageView, or
     * the lookup returns null and setTranslationX throws.
     */
    public static class Transformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            if (position >= -1 && position <= 1) {
                // Move the image at half the page speed
                float margin = -position * page.getWidth() / 2.0f;
                page.findViewById(R.id.imageView).setTranslationX(margin);
            } else {
                // This page is off-screen.
                page.setAlpha(1);
            }
        }

    }

    /**
     * Downloads one image URL in the background, then on the main thread saves it and runs the
     * share chosen by btnTag. It must be created while fileName and location name the page being
     * acted on, because its final fields copy them at construction.
     */
    public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

        private String TAG = "DownloadImage";

        // The name and path of the page that asked for the download, kept in case the user swipes
        // to another page before it finishes.
        private final String taskFileName = fileName, taskLocation = location;

        /**
         * Returns null when the URL cannot be opened, the data cannot be decoded as an image, or
         * any other exception is thrown; onPostExecute treats null as a failed download.
         */
        private Bitmap downloadImageBitmap(String sUrl) {
            Bitmap bitmap = null;
            try {
                InputStream inputStream = new URL(sUrl).openStream();   // Download Image from URL
                bitmap = BitmapFactory.decodeStream(inputStream);       // Decode Bitmap
                inputStream.close();
            } catch (Exception e) {
                Log.d(TAG, "Exception 1, Something went wrong!");
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Only the first URL is used, and every execute call here passes exactly one.
            String urlOfImage = params[0];
            return downloadImageBitmap(urlOfImage);
        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            progressBar.setVisibility(View.GONE);

            // The file is saved and shared under the asking page's name; the current page's name is
            // put back afterwards.
            String pageFileName = fileName, pageLocation = location;
            fileName = taskFileName;
            location = taskLocation;

            // The file is written before any share, so the URI given to the other app points at an
            // existing file. A failed download or write is neither shared nor scanned.
            if (result != null && saveImage(result)) {
                Toast.makeText(getApplicationContext(), "Image Downloaded...", Toast.LENGTH_SHORT).show();

                if (btnTag.equals("1")) {
                    shareIntent();
                } else if (btnTag.equals("2")) {
                    shareIntentForDp();
                } else if (btnTag.equals("3")) {
                    shareIntent("com.whatsapp");
                } else if (btnTag.equals("4")) {
                    shareIntent("com.instagram.android");
                }

                // location still holds the task's own path here, so the scan targets the file just
                // written.
                addImageToGallary(new File(location).getAbsolutePath(), getApplicationContext());
            } else {
                Toast.makeText(getApplicationContext(), "Download Failed. Try Again.", Toast.LENGTH_SHORT).show();
            }

            fileName = pageFileName;
            location = pageLocation;
        }

        /**
         * Returns a copy of src with a red 30x30 square at (20,20) and the watermark drawable,
         * scaled to 300x200, with its top-left corner at (w-320, h-200), 20 px from the right edge
         * and flush with the bottom. On a 1080x1920 image that corner is (760, 1720); an image
         * smaller than 320x200 pushes the watermark past the left or top edge.
         */
        public Bitmap mark(Bitmap src) {
            int w = src.getWidth();
            int h = src.getHeight();
            Bitmap result = Bitmap.createBitmap(w, h, src.getConfig());
            Canvas canvas = new Canvas(result);

            Bitmap waterMark = BitmapFactory.decodeResource(getResources(), R.drawable.watermark);
            waterMark = Bitmap.createScaledBitmap(waterMark, 300, 200, true);


            canvas.drawBitmap(src, 0, 0, null);

            Paint paint = new Paint();


            paint.setColor(Color.RED);
            paint.setTextSize(20);
            paint.setAntiAlias(true);
            paint.setUnderlineText(false);

            canvas.drawRect(20, 20, 50, 50, paint);


            canvas.drawBitmap(waterMark, w - 320, h - 200, paint);
            return result;
        }

        /**
         * Draws foreground over background from the top-left corner into a new bitmap the size of
         * background, so any part of foreground beyond that size is cut off.
         */
        public Bitmap combine(Bitmap background, Bitmap foreground) {
            Bitmap result = Bitmap.createBitmap(background.getWidth(), background.getHeight(), background.getConfig());
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(background, new Matrix(), null);
            canvas.drawBitmap(foreground, 0, 0, null);
            return result;
        }

        /**
         * Writes a JPEG at quality 100 to Pictures/Alfaaz/Images/<fileName>.jpg. The name must
         * stay in step with location, since the share methods open the file through location.
         * Returns false, leaving no file behind, when the write fails.
         */
        private boolean saveImage(Bitmap finalBitmap) {

            String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
            File myDir = new File(root, FOLDER_NAME);
            // mkdirs returns false when the folder already exists, so only a newly made folder is
            // logged; whether the save worked depends on the write below.
            boolean suc = myDir.mkdirs();
            if (suc) Log.i("Directory", "" + suc);
            // Uses the activity's fileName, which onPostExecute has set to the task's name before
            // calling this method.
            String fname = fileName + ".jpg";

            File file = new File(myDir, fname);

            try (OutputStream fos = new FileOutputStream(file)) {
                // compress returns false when the bitmap cannot be encoded; try-with-resources
                // closes the stream before the delete below runs.
                boolean written = finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                if (written) return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            file.delete();
            return false;
        }

    }
}
