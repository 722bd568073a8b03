/*
 * Robolectric tests that drive the barcode look-up from end to end against the stub server started
 * before each test. Codes reach the app in one of two ways: typed into the barcode screen, or
 * painted into a synthetic camera frame that the ZBar scanner decodes. Each step that starts a
 * screen is checked through follow(), which asserts the target class of the next started intent
 * before building that activity. So a test always acts first, then takes the started intent, then
 * follows it. The helpers also press OK on the resulting alerts and read the nutrition grid one
 * visible row at a time.
 */
package com.norsalor.JC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dm.zbar.android.scanner.ZBarScannerActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** Barcode: typed look-up, camera scan, product screen; and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeTest {

    /** SKU 1001's UPC-A as printed under the bars, and the EAN-13 a scanner reads from them. */
    private static final String UPC_1001 = "071510100115";
    /**
     * Each EAN-13 constant is the matching UPC-A with one extra leading zero, which is the form
     * the scanner hands back.
     */
    private static final String EAN_1001 = "0071510100115";
    private static final String EAN_1002 = "0071510100214";
    /**
     * The stub server has no product for this code, so a look-up of it ends in the NO_MATCH alert.
     */
    private static final String EAN_UNKNOWN = "4006381333931";
    private static final String NO_MATCH = "Sorry, no matching product found.";

    @Before
    public void setUp() {
        // Runs before every test so that each look-up can reach the stub server.
        TestSupport.startServer();
        // Declares that the device has a camera, so the scan buttons open the scanner instead of
        // showing the camera-unavailable toast.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA, true);
    }

    @Test
    public void typedCodeFromScanIconOpensProductScreen() {
        // Starts from the goal screen, so the test also covers the scan icon that leads to the
        // barcode screen.
        Activity goal = Robolectric.buildActivity(Activity_jc_SetGoal.class).setup().get();
        goal.findViewById(R.id.barcode_scanner).performClick();
        Activity barcode = follow(shadowOf(goal).getNextStartedActivity(), Activity_jc_Barcode.class);
        assertEquals("Barcode Scanner", text(barcode, R.id.name_));

        type(barcode, UPC_1001);
        Activity product = follow(TestSupport.nextStarted(barcode), Activity_jc_Barcode_result.class);
        assertEquals("Apple Cinnamon Oatmeal", text(product, R.id.item_name));
        assertEquals("Price -$3.49", text(product, R.id.item_price));
        // The rating must match exactly, because the tolerance is zero.
        assertEquals(3.5f, ((RatingBar) product.findViewById(R.id.item_rating)).getRating(), 0f);
        assertTrue(text(product, R.id.item_description).startsWith("Apple Cinnamon Oatmeal: a ready-made"));
        assertTrue(text(product, R.id.txt_ingredient).contains("Whole grain oats, dried apples"));
        // Thirteen is the row count that nutritionGridPairs spells out one line at a time.
        assertEquals(13, grid(product).size());
        ImageView image = product.findViewById(R.id.item_image);
        // The product image loads in the background, so the test polls until the view holds a
        // decoded bitmap.
        TestSupport.waitUntil(() -> image.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void cameraScanDecodesFrameAndTogglesTorch() {
        Activity barcode = Robolectric.buildActivity(Activity_jc_Barcode.class).setup().get();
        ZBarScannerActivity scanner = openScanner(barcode, R.id.barcode_scanner_btn);
        // The scanner keeps its camera in a private field, and the test reads it by reflection so
        // it can inspect the preview and the flash mode.
        Camera camera = ReflectionHelpers.getField(scanner, "mCamera");
        ShadowCamera shadowCamera = shadowOf(camera);
        assertTrue(shadowCamera.isPreviewing());

        ImageView torch = scanner.findViewById(com.dm.zbar.android.scanner.R.id.flash);
        // Each click toggles the flash between torch and off and swaps the icon, so two clicks
        // bring the scanner back to where it started.
        torch.performClick();
        assertEquals("torch", camera.getParameters().getFlashMode());
        assertEquals(R.drawable.barode_unflash, shadowOf(torch.getDrawable()).getCreatedFromResId());
        torch.performClick();
        assertEquals("off", camera.getParameters().getFlashMode());
        assertEquals(R.drawable.barcode_flash, shadowOf(torch.getDrawable()).getCreatedFromResId());

        // A blank white frame decodes to nothing, so the scanner must keep running.
        shadowCamera.invokePreviewCallback(frame(null));
        assertFalse(scanner.isFinishing());
        // A frame that shows a readable code makes the scanner finish and return the digits under
        // SCAN_RESULT.
        shadowCamera.invokePreviewCallback(frame(EAN_1001));
        assertTrue(scanner.isFinishing());
        Intent result = shadowOf(scanner).getResultIntent();
        assertEquals(EAN_1001, result.getStringExtra("SCAN_RESULT"));

        // Hands the scanner's result back to the barcode screen as if the scanner had returned it,
        // which starts the product look-up for the scanned code.
        shadowOf(barcode).receiveResult(scanner.getIntent(), shadowOf(scanner).getResultCode(), result);
        Activity product = follow(TestSupport.nextStarted(barcode), Activity_jc_Barcode_result.class);
        assertEquals("Apple Cinnamon Oatmeal", text(product, R.id.item_name));
    }

    @Test
    public void productScreenRescansAndDone() {
        Activity barcode = Robolectric.buildActivity(Activity_jc_Barcode.class).setup().get();
        type(barcode, UPC_1001);
        Activity first = follow(TestSupport.nextStarted(barcode), Activity_jc_Barcode_result.class);

        // A rescan on a product screen starts another product screen; it does not update the
        // screen it was made on.
        scan(first, EAN_1002);
        Activity second = follow(TestSupport.nextStarted(first), Activity_jc_Barcode_result.class);
        assertEquals("Blueberry Pancakes", text(second, R.id.item_name));

        // No match: OK closes that product screen; a later good scan shows the product again.
        scan(second, EAN_UNKNOWN);
        assertEquals(NO_MATCH, alert());
        assertTrue(second.isFinishing());
        // The first product screen stays usable after the second screen closes.
        scan(first, EAN_1001);
        assertEquals("Apple Cinnamon Oatmeal", text(follow(TestSupport.nextStarted(first), Activity_jc_Barcode_result.class), R.id.item_name));

        // Done goes back to the barcode entry screen.
        first.findViewById(R.id.barcode_done).performClick();
        follow(shadowOf(first).getNextStartedActivity(), Activity_jc_Barcode.class);
    }

    @Test
    public void nextLookUpShowsOnlyItsOwnReply() {
        Activity barcode = Robolectric.buildActivity(Activity_jc_Barcode.class).setup().get();
        type(barcode, "071510101211");
        Activity cake = follow(TestSupport.nextStarted(barcode), Activity_jc_Barcode_result.class);
        assertTrue(text(cake, R.id.txt_ingredient).length() > 0);
        // The multivitamin's reply has no ingredients and no nutrition facts.
        type(barcode, "071510101716");
        Activity typed = follow(TestSupport.nextStarted(barcode), Activity_jc_Barcode_result.class);
        assertEquals("Daily Multivitamin", text(typed, R.id.item_name));
        assertEquals("", text(typed, R.id.txt_ingredient));
        assertEquals(0, grid(typed).size());

        // This scan uses the EAN-13 form of the multivitamin code that was typed above, so both
        // routes should lead to the same product.
        scan(cake, "0071510101716");
        Activity scanned = follow(TestSupport.nextStarted(cake), Activity_jc_Barcode_result.class);
        assertEquals("Daily Multivitamin", text(scanned, R.id.item_name));
        assertEquals("", text(scanned, R.id.txt_ingredient));
        assertEquals(0, grid(scanned).size());
    }

    @Test
    public void unreadableReplyOnProductScreen() {
        Activity barcode = Robolectric.buildActivity(Activity_jc_Barcode.class).setup().get();
        type(barcode, UPC_1001);
        Activity_jc_Barcode_result product = follow(TestSupport.nextStarted(barcode), Activity_jc_Barcode_result.class);
        // The look-up's reply is no JSON: here the address leads to a product image.
        product.url = product.getString(R.string.image_url) + "products/1001-large.png?";
        scan(product, EAN_1002);
        assertEquals("Not Available", alert());
        // An unreadable reply must open no product screen.
        assertTrue(shadowOf(product).getNextStartedActivity() == null);
    }

    @Test
    public void productWithoutPriceAndOddNutritionList() {
        // Builds the product screen straight from intent extras, with no look-up. The nutrition
        // text has three entries and no closing brace.
        Activity product = Robolectric.buildActivity(Activity_jc_Barcode_result.class, new Intent()
                .putExtra("itemname", "Sugar Free Gelatin").putExtra("itemprice", "")
                .putExtra("itemnutrition", "{Calories:10,Total Fat:0g,Sodium:50mg")).setup().get();
        assertEquals(View.GONE, product.findViewById(R.id.item_price).getVisibility());
        // The third entry has no partner, yet shows.
        assertEquals(Arrays.asList("Calories 10 Total Fat 0g % Daily Value", "Sodium 50mg"), grid(product));
        // A hidden odd row that the list hands back for an even position shows that position's entries.
        ListView list = product.findViewById(R.id.list_nutrition);
        // Passes the view built for position 1 back in as the recycled view for position 0. The
        // adapter must therefore make li_main visible again and not keep the state that view was
        // built with.
        View row = list.getAdapter().getView(0, list.getAdapter().getView(1, null, list), list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.li_main).getVisibility());
    }

    @Test
    public void leadingZeroStrip() {
        Activity barcode = Robolectric.buildActivity(Activity_jc_Barcode.class).setup().get();
        // The EAN-13 form loses its one leading zero and is the product's UPC-A.
        type(barcode, EAN_1001);
        assertEquals("Apple Cinnamon Oatmeal",
                text(follow(TestSupport.nextStarted(barcode), Activity_jc_Barcode_result.class), R.id.item_name));
        // Only one zero goes: with one more the code is still one digit too long.
        type(barcode, "0" + EAN_1001);
        assertEquals(NO_MATCH, alert());
    }

    @Test
    public void noMatchAndErrorBranches() {
        Activity_jc_Barcode barcode = Robolectric.buildActivity(Activity_jc_Barcode.class).setup().get();
        // Both the empty code and "0" are rejected before any request is sent.
        type(barcode, "");
        assertEquals("Please enter valid barcode.", alert());
        type(barcode, "0");
        assertEquals("Please enter valid barcode.", alert());

        // A well-formed twelve-digit code that the stub server does not know gives the no-match
        // alert, not an error.
        type(barcode, "123456789012");
        assertEquals(NO_MATCH, alert());

        String url = barcode.url;
        // Nothing listens on port 1 of the loopback address, so the request fails and the screen
        // shows "Not Available". The address is then put back for the next step.
        barcode.url = "http://127.0.0.1:1/";
        type(barcode, UPC_1001);
        assertEquals("Not Available", alert());
        barcode.url = url;

        // With the mobile network reported as disconnected, the screen stops at its network check:
        // it shows network_error and starts no product screen.
        shadowOf((ConnectivityManager) barcode.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        type(barcode, UPC_1001);
        assertEquals(barcode.getString(R.string.network_error), alert());
        assertTrue(shadowOf(barcode).getNextStartedActivity() == null);
    }

    @Test
    public void nutritionGridPairs() {
        Activity barcode = Robolectric.buildActivity(Activity_jc_Barcode.class).setup().get();
        type(barcode, UPC_1001);
        Activity product = follow(TestSupport.nextStarted(barcode), Activity_jc_Barcode_result.class);
        // Two label entries a row; the blanks put Cholesterol and Protein on the left; the
        // daily-value keys stay hidden and the vitamin keys are renamed.
        assertEquals(Arrays.asList(
                "Serving Size 1 bowl (43g) Servings Per Container 1 Amount Per Serving",
                "Calories 160 Calories from Fat 22 % Daily Value",
                "Total Fat 2.5g 4%",
                "Saturated Fat 0.5g 2%",
                "Trans Fat 0g",
                "Cholesterol 0mg 0%",
                "Sodium 150mg 6%",
                "Total Carbohydrate 32g 11%",
                "Dietary Fiber 4g 16%",
                "Sugars 12g",
                "Protein 5g 10%",
                "Vitamin A 0% Vitamin C 2%",
                "Calcium 10% Iron 8%"), grid(product));
    }

    /** Types the code into the barcode screen and presses the keyboard's Done. */
    private static void type(Activity barcode, String code) {
        EditText input = barcode.findViewById(R.id.barcode_edit_input);
        // The text is set before the Done action fires, so the screen's editor listener reads the
        // new code.
        input.setText(code);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** Taps the screen's scan button and opens the scanner it asks for. */
    private static ZBarScannerActivity openScanner(Activity from, int button) {
        from.findViewById(button).performClick();
        // The intent the button started is the one the scanner is built with. As a result,
        // scanner.getIntent() matches the request when the result is handed back.
        Intent request = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(ZBarScannerActivity.class, request).setup().get();
    }

    /** Rescans on a product screen: the camera sees the code and the scanner's result goes back. */
    private static void scan(Activity product, String ean13) {
        ZBarScannerActivity scanner = openScanner(product, R.id.barcode_scan);
        Camera camera = ReflectionHelpers.getField(scanner, "mCamera");
        // One decodable frame is enough to make the scanner finish with its result.
        shadowOf(camera).invokePreviewCallback(frame(ean13));
        shadowOf(product).receiveResult(scanner.getIntent(), shadowOf(scanner).getResultCode(),
                shadowOf(scanner).getResultIntent());
    }

    /** Waits for the screen's alert (after the look-up's progress dialog), presses OK, returns its message. */
    private static String alert() {
        TestSupport.waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // ProgressDialog is itself an AlertDialog, so the check skips the look-up's progress
            // dialog and waits for the real message.
            return dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing();
        });
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = shadowOf(alert).getMessage().toString();
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the OK button's handler fully, which can finish the screen, before the caller makes
        // its assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    private static <T extends Activity> T follow(Intent intent, Class<T> expected) {
        // Fails with a clear class-name mismatch before any activity is built from the wrong
        // intent.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The nutrition grid as shown: one line per visible row, its shown texts joined by spaces. */
    private static List<String> grid(Activity product) {
        ListView list = product.findViewById(R.id.list_nutrition);
        List<String> rows = new ArrayList<>();
        // Only the children that were laid out are counted, which means the rows the list actually
        // shows.
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder line = new StringBuilder();
            for (int id : new int[] {R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4, R.id.txt5, R.id.txt6}) {
                TextView cell = list.getChildAt(i).findViewById(id);
                // A cell counts only when it and all its parents are visible and it holds text.
                // Hidden and empty cells are skipped, so no stray spaces appear.
                if (cell.isShown() && cell.length() > 0) {
                    line.append(line.length() > 0 ? " " : "").append(cell.getText());
                }
            }
            // A row with no shown text is left out, which removes the rows the adapter hides.
            if (line.length() > 0) {
                rows.add(line.toString());
            }
        }
        return rows;
    }

    /** A 640x480 camera frame (NV21) whose luminance shows the EAN-13 code, black on white. */
    private static byte[] frame(String ean13) {
        // NV21 holds a full-size luminance plane followed by chroma at half that size: 640 × 480 ×
        // 1.5 = 460800 bytes.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        // Filling with 0xff makes the whole luminance plane white.
        Arrays.fill(nv21, (byte) 0xff);
        if (ean13 != null) {
            BitMatrix bars = new EAN13Writer().encode(ean13, BarcodeFormat.EAN_13, 400, 160);
            for (int y = 0; y < bars.getHeight(); y++) {
                for (int x = 0; x < bars.getWidth(); x++) {
                    if (bars.get(x, y)) {
                        // Luminance byte (x, y) sits at y × 640 + x. The bars are drawn 120 pixels
                        // in and 160 rows down, so they fill x 120–519 and y 160–319 inside the
                        // frame.
                        nv21[(160 + y) * 640 + 120 + x] = 0;
                    }
                }
            }
        }
        return nv21;
    }
}
