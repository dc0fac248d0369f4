/*
 * Drives ImageViewActivity under Robolectric with native graphics, against a local HTTP server
 * that serves three solid-colour JPEGs, one per page. Each test opens the activity on page 0,
 * presses buttons and waits on the progress bar for downloads to end. It then inspects what was
 * saved, broadcast, toasted or started, telling pictures apart by their centre pixel. Helpers
 * unwrap chooser intents and require shared files to come through the app's FileProvider
 * authority.
 */
package com.jalmelin.alfaaz.allshayaristatusapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import com.jalmelin.alfaaz.allshayaristatusapp.Model.Data;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewActivityTest {
    private static final String PROVIDER = "com.jalmelin.alfaaz.allshayaristatusapp.provider";
    /**
     * One colour per page, so a decoded picture's centre pixel tells which page it came from.
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};

    private HttpServer server;
    private ImageViewActivity activity;

    @Before
    public void setUp() throws Exception {
        // Sets where public directories such as Pictures resolve, here under the external storage
        // root, so that saved files land on a path the test can read back.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // FileProvider caches its path roots per authority in a static map. Clearing it by
        // reflection makes each test rebuild the roots from the current storage setup instead of
        // reusing the previous test's directories.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Acquiring a client makes Robolectric create Picasso's manifest provider before the
        // activity loads any image; the client is closed at once.
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.jalmelin.alfaaz.allshayaristatusapp.com.squareup.picasso").close();

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ArrayList<Data> mdata = new ArrayList<>();
        for (int i = 0; i < COLORS.length; i++) {
            // Each page is a 40x40 bitmap of one colour, compressed as JPEG at quality 100 so that
            // its centre colour stays within assertPicture's tolerance.
            Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            picture.eraseColor(COLORS[i]);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
            server.createContext("/" + i + ".jpg", exchange -> {
                exchange.sendResponseHeaders(200, jpeg.size());
                jpeg.writeTo(exchange.getResponseBody());
                exchange.close();
            });
            mdata.add(new Data("http://127.0.0.1:" + server.getAddress().getPort() + "/" + i + ".jpg"));
        }
        server.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewActivity.class)
                .putParcelableArrayListExtra("mdata", mdata)
                .putExtra("position", 0)
                .putExtra("imageUrl", mdata.get(0).getImageUrl());
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views exist before the tests click them.
        activity = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop(0);
    }

    /** Presses a button and waits until its download, if it started one, has finished. */
    private void click(int id) throws Exception {
        activity.findViewById(id).performClick();
        awaitDownload();
    }

    private void awaitDownload() throws Exception {
        // Polls for at most 200 rounds of 20 ms, about 4 seconds. Each round sleeps the real
        // thread so the background download can progress, then advances the main looper so that
        // posted results run. If the bar is not showing, the loop ends at once, and the final idle
        // flushes whatever the last round queued.
        for (int i = 0; i < 200 && activity.progressBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The menu opens and closes item by item, on the main looper. */
    private void openMenu() {
        // The two-second idle lets the menu's posted opening steps run before isOpened is checked.
        activity.fabBtn.open(false);
        idle();
        assertTrue(activity.fabBtn.isOpened());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void assertPicture(int color, Bitmap bitmap) {
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // Each channel may differ by at most 7, since JPEG shifts colours slightly; for example, a
        // red page decoding to (250, 3, 0) still matches (255, 0, 0).
        assertTrue(Math.abs(Color.red(pixel) - Color.red(color)) < 8
                && Math.abs(Color.green(pixel) - Color.green(color)) < 8
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 8);
    }

    private Uri sharedUri(Intent intent, String action) {
        assertEquals(action, intent.getAction());
        // ACTION_ATTACH_DATA carries the file as the intent's data, while ACTION_SEND carries it
        // in EXTRA_STREAM.
        Uri uri = action.equals(Intent.ACTION_ATTACH_DATA) ? intent.getData() : intent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(PROVIDER, uri.getAuthority());
        return uri;
    }

    private Intent chosen() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void saveWritesThePictureAndAsksTheMediaScanner() throws Exception {
        click(R.id.save);
        // location holds the path of the last written file, which the test expects to be under
        // Pictures/Alfaaz/Images.
        File file = new File(activity.location);
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Alfaaz/Images"),
                file.getParentFile());
        assertPicture(COLORS[0], BitmapFactory.decodeFile(file.getPath()));
        assertEquals("Image Downloaded...", ShadowToast.getTextOfLatestToast());
        // The first broadcast must be the media scan request for the very file that was written.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(file), scan.getData());
    }

    @Test
    public void shareOffersTheSavedPictureWithTheStoreLinkAndSharesAgainWithoutDownloading() throws Exception {
        click(R.id.share);
        Intent send = chosen();
        assertEquals("image/jpeg", send.getType());
        assertEquals(MainActivity.AppUrl + activity.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
        try (InputStream in = activity.getContentResolver().openInputStream(sharedUri(send, Intent.ACTION_SEND))) {
            assertPicture(COLORS[0], BitmapFactory.decodeStream(in));
        }

        // This click bypasses click(): with the picture already saved, the chooser must start at
        // once, and the progress bar must not be showing.
        activity.findViewById(R.id.share).performClick();
        assertNotNull(chosen());
        assertFalse(activity.progressBar.getVisibility() == View.VISIBLE);
    }

    @Test
    public void setAsOffersTheSavedPicture() throws Exception {
        click(R.id.wpDp);
        Uri uri = sharedUri(chosen(), Intent.ACTION_ATTACH_DATA);
        assertTrue(new File(activity.location).exists());
        assertTrue(uri.getPath().endsWith(activity.fileName + ".jpg"));
    }

    @Test
    public void whatsAppGetsThePictureDirectly() throws Exception {
        click(R.id.wpShare);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", intent.getPackage());
        sharedUri(intent, Intent.ACTION_SEND);
        // Sending straight to WhatsApp skips the chooser, so the read grant must be on this intent
        // itself.
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void instagramMissingIsToldToTheUser() throws Exception {
        // checkActivities(true) makes starting an activity that has no matching target throw, as
        // on a phone without Instagram; the test expects a toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(R.id.instaShare);
        assertEquals("Instagram Not Installed. Try Again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void swipeSavesTheNewPageAndUpOpensTheGrid() throws Exception {
        openMenu();
        // Dragging by minus the full width moves one page forward, to page 1, and the open menu is
        // expected to close on that page change.
        activity.imageView.beginFakeDrag();
        activity.imageView.fakeDragBy(-activity.imageView.getWidth());
        activity.imageView.endFakeDrag();
        idle();
        assertFalse(activity.fabBtn.isOpened());
        assertEquals(1, activity.imageView.getCurrentItem());

        click(R.id.save);
        assertPicture(COLORS[1], BitmapFactory.decodeFile(activity.location));

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void swipeDuringADownloadKeepsThePicturesApart() throws Exception {
        // Share is clicked without waiting, so the swipe happens while page 0 is downloading. That
        // share must still deliver red, and the next share, made after the swipe, must deliver
        // green.
        activity.findViewById(R.id.share).performClick();
        activity.imageView.beginFakeDrag();
        activity.imageView.fakeDragBy(-activity.imageView.getWidth());
        activity.imageView.endFakeDrag();
        awaitDownload();
        try (InputStream in = activity.getContentResolver().openInputStream(sharedUri(chosen(), Intent.ACTION_SEND))) {
            assertPicture(COLORS[0], BitmapFactory.decodeStream(in));
        }

        click(R.id.share);
        try (InputStream in = activity.getContentResolver().openInputStream(sharedUri(chosen(), Intent.ACTION_SEND))) {
            assertPicture(COLORS[1], BitmapFactory.decodeStream(in));
        }
    }

    @Test
    public void failedWriteOrDownloadIsToldAndNothingIsSharedOrScanned() throws Exception {
        // A plain file named Alfaaz, at the place where the save folder must go, makes creating
        // the Images directory fail, so the picture cannot be written.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File blocker = new File(pictures, "Alfaaz");
        assertTrue(blocker.createNewFile());
        click(R.id.share);
        assertEquals("Download Failed. Try Again.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With the blocker gone but the server stopped, the failure now comes from the download
        // itself.
        blocker.delete();
        server.stop(0);
        click(R.id.wpShare);
        assertEquals("Download Failed. Try Again.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Neither failure may leave a file behind or broadcast a media scan.
        assertFalse(new File(activity.location).exists());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }

    @Test
    public void backClosesTheOpenMenuFirstThenLeaves() {
        openMenu();
        activity.onBackPressed();
        idle();
        assertFalse(activity.fabBtn.isOpened());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedFacebookBannerFallsBackToAdMobAndInterstitialsTellNotLoaded() {
        // The banner's load reports its error through a post to the main looper, and idling runs
        // that post before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.<android.view.ViewGroup>findViewById(R.id.container_view).getChildAt(0)
                instanceof com.facebook.ads.AdView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        activity.showInterstitialAds();
        assertEquals("Not Loaded.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void watermarkAndCombineKeepTheBackgroundSize() {
        ImageViewActivity.DownloadImageTask task = activity.new DownloadImageTask();
        Bitmap background = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        background.eraseColor(Color.WHITE);

        Bitmap marked = task.mark(background);
        assertEquals(400, marked.getWidth());
        assertEquals(300, marked.getHeight());
        assertEquals(Color.WHITE, marked.getPixel(10, 10));
        assertEquals(Color.RED, marked.getPixel(35, 35));
        int watermark = BitmapFactory.decodeResource(activity.getResources(), R.drawable.watermark).getPixel(0, 0);
        // The watermark is expected in a 320x200 area at the bottom-right. The pixel 5 px inside
        // its left edge, at (85, 105), matches the watermark's first pixel, while the pixel 5 px
        // outside, at (75, 105), stays white.
        assertEquals(watermark, marked.getPixel(400 - 320 + 5, 300 - 200 + 5));
        assertEquals(Color.WHITE, marked.getPixel(400 - 320 - 5, 300 - 200 + 5));

        Bitmap foreground = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        foreground.eraseColor(Color.BLACK);
        // combine is expected to keep the background's 400x300 size and to draw the 10x10
        // foreground at the top-left, so (5, 5) is black and (15, 15) is still white.
        Bitmap combined = task.combine(background, foreground);
        assertEquals(400, combined.getWidth());
        assertEquals(300, combined.getHeight());
        assertEquals(Color.BLACK, combined.getPixel(5, 5));
        assertEquals(Color.WHITE, combined.getPixel(15, 15));
    }
}
