/*
 * Robolectric tests that drive the Vld activity against a local HTTP server returning the same 7×5
 * PNG for every path. launch builds the intent, starts the activity and pumps the main looper
 * until the progress bar hides, so downloads and posted ad callbacks finish before any assertion.
 * The tests then check that bitmaps reach the buttons, that clicks open Videolist with the list
 * link and ad extras, that the ads behave, and that a failed download still lets the screen open.
 */
package com.me.tiktokvideo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class VldTest {

    /**
     * Root URL of the server shared by all tests, set once before any test runs.
     */
    private static String base;

    @BeforeClass
    public static void serveThumbnail() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Width 7 is the marker the tests use to recognise a downloaded thumbnail.
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the OS pick a free port, and backlog 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * adi may be null to leave the ad unit missing, and iv4 replaces the fourth thumbnail URL.
     */
    private Vld launch(String adi, String iv4) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Vld.class);
        for (int n = 1; n <= 4; n++) {
            // Thumbnail n loads from base+n, and a click must forward "listn" as upli.
            intent.putExtra("iv" + n, base + n).putExtra("ex" + n, "list" + n);
        }
        // Putting iv4 after the loop overwrites the loop's base+4.
        intent.putExtra("iv4", iv4).putExtra("adi", adi).putExtra("adb", "b").putExtra("facb", "f")
                .putExtra("adn", "n").putExtra("adv", "v");
        Vld vld = Robolectric.buildActivity(Vld.class, intent).setup().get();
        View bar = vld.findViewById(R.id.progressBar);
        // Waits at most 400 × 25 ms = 10 s, and each idle runs the work queued on the main looper.
        for (int t = 0; t < 400 && bar.getVisibility() == View.VISIBLE; t++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.INVISIBLE, bar.getVisibility());
        for (int id : new int[] {R.id.textView, R.id.textView3, R.id.textView4, R.id.textView5}) {
            assertEquals(View.VISIBLE, vld.findViewById(id).getVisibility());
        }
        return vld;
    }

    @Test
    public void thumbnailsArriveOnButtons() throws Exception {
        Vld vld = launch("unit", base + 4);
        ImageButton[] buttons = {vld.iv1, vld.iv2, vld.iv3, vld.iv4};
        Bitmap[] bitmaps = {vld.m1, vld.m2, vld.m3, vld.m4};
        for (int n = 0; n < 4; n++) {
            assertEquals(7, bitmaps[n].getWidth());
            assertSame(bitmaps[n], ((BitmapDrawable) buttons[n].getDrawable()).getBitmap());
        }
    }

    @Test
    public void clickOpensVideolistWithCategoryLinkAndAdExtras() throws Exception {
        // Makes startActivity fail for undeclared activities, so Videolist must also resolve.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Vld vld = launch("unit", base + 4);
        ImageButton[] buttons = {vld.iv1, vld.iv2, vld.iv3, vld.iv4};
        for (int n = 0; n < 4; n++) {
            buttons[n].performClick();
            // The started intent is removed from the queue, so each iteration sees only its own
            // click.
            Intent next = shadowOf(vld).getNextStartedActivity();
            assertEquals(Videolist.class.getName(), next.getComponent().getClassName());
            assertEquals("list" + (n + 1), next.getStringExtra("upli"));
            for (String key : new String[] {"adb", "adi", "facb", "adn", "adv"}) {
                assertEquals(vld.getIntent().getStringExtra(key), next.getStringExtra(key));
            }
        }
    }

    @Test
    public void bannerFallsBackAndInterstitialShowsOnce() throws Exception {
        Vld vld = launch("unit", base + 4);
        ViewGroup facead = vld.findViewById(R.id.facead);
        // The AdMob banner's load always fails, so a Facebook AdView here shows that the fallback
        // ran.
        assertTrue(facead.getChildAt(0) instanceof com.facebook.ads.AdView);
        // A log entry is written only when a loaded interstitial is shown, so one entry means
        // exactly one show.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void unreachableThumbnailAndMissingUnitStillOpenTheScreen() throws Exception {
        // Nothing is expected to listen on port 1, so the fourth download fails.
        Vld vld = launch(null, "http://127.0.0.1:1/");
        assertEquals(7, vld.m3.getWidth());
        // A failed download leaves the bitmap null and does not stop the screen.
        assertNull(vld.m4);
        vld.iv4.performClick();
        assertEquals("list4", shadowOf(vld).getNextStartedActivity().getStringExtra("upli"));
        // With no ad unit id the interstitial fails to load, so nothing is shown.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
    }
}
