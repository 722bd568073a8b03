/*
 * Runs the food screens under Robolectric against a local HTTP server, entering them through the
 * navigation drawer the way a user would. A drawer position opens the food menu fragment, a
 * category tap swaps in a list fragment, and a row tap records an intent that the helpers turn
 * into a built detail activity. Guest tests rely on the static login flag set before each test,
 * and member tests sign in first. Results are read from views, from the dialogs the shadows
 * record, and, for ratings, from a fresh GetProducts query. Network replies arrive asynchronously,
 * so every step is followed by idling, settling or polling the main looper.
 */
package com.norsalor.JC;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.norsalor.JC.entities.ConnectionManager;
import com.norsalor.JC.entities.CusineInfobean;
import com.norsalor.JC.entities.SlideMethods;
import com.norsalor.JC.fragments.FavoritesFragment;
import com.norsalor.JC.fragments.FoodListScreen;
import com.norsalor.JC.fragments.FoodMainFragment;
import com.norsalor.JC.fragments.LoginFragment;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;
import com.pinterest.pinit.PinItButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Food: category menu, list, detail, favourite, rating, sharing and the cuisines gallery. */
@RunWith(RobolectricTestRunner.class)
public class FoodTest {

    /**
     * Starting and then resetting the server gives each test the same fixture data, whatever
     * earlier tests stored. The static login flag outlives a test in the same JVM and member
     * sign-in changes it, so it is set back to "Guest" here.
     */
    @Before
    public void setUp() {
        TestSupport.startServer();
        server.StubServer.reset();
        LoginFragment.login = "Guest";
    }

    // ---- the screens, from the drawer as a user reaches them ----

    /** Guest drawer Food List → Lunch → lunch and dinner items sorted by name; the A–Z index scrolls. */
    @Test
    public void guestFoodListIsSortedWithIndex() {
        NavDrawerActivity nav = guest();
        // These tests reach Food at drawer position 3 as a guest and at position 2 as a member, so
        // the index depends on who is signed in.
        FoodMainFragment menu = openFood(nav, 3);
        assertEquals("FOOD", header(nav));
        // The bottom bar shows for a guest; the member favourite test expects it GONE on the same
        // menu.
        assertEquals(View.VISIBLE, menu.getView().findViewById(R.id.rl_bottombar).getVisibility());

        FoodListScreen list = category(nav, R.id.tvFoodLunch);
        assertEquals("LUNCH & DINNER", header(nav));
        // Sorted by name, "Salmon with Pesto" is row 6 (rows 0–5 run from Barbecue through
        // Meatloaf), which the index tap below must reach.
        assertEquals(names("Barbecue Chicken Pizza", "Beef Pot Roast", "Cheese Tortellini", "Chicken Enchiladas",
                "Chicken Fettuccine", "Meatloaf and Vegetables", "Salmon with Pesto", "Turkey Burger"), shown(list));

        LinearLayout index = (LinearLayout) list.getView().findViewById(R.id.side_index);
        // The index has one child per letter, so a letter's child is found by its offset from 'A'.
        assertEquals(26, index.getChildCount());
        // 'S' − 'A' = 18 picks the S entry, and the first S item is at row 6.
        index.getChildAt('S' - 'A').performClick();
        // The selection is applied through the looper, so it is idled before the position is read.
        TestSupport.idle();
        assertEquals(6, listView(list).getSelectedItemPosition());
    }

    /** A row opens the detail screen: price, texts, ratings, image and the nutrition label. */
    @Test
    public void detailShowsTheProduct() {
        NavDrawerActivity nav = guest();
        openFood(nav, 3);
        FoodDetailActivity detail = openDetail(nav, category(nav, R.id.tvFoodBF), "Apple Cinnamon Oatmeal");

        assertEquals("BREAKFAST", text(detail, R.id.name_));
        assertEquals("Apple Cinnamon Oatmeal", text(detail, R.id.title_text));
        assertEquals("$ 3.49", text(detail, R.id.price));
        assertTrue(text(detail, R.id.tv_item_description).startsWith("Apple Cinnamon Oatmeal: a ready-made breakfast"));
        assertEquals("Whole grain oats, dried apples, brown sugar, cinnamon, salt.", text(detail, R.id.txt_ingredient).trim());
        assertEquals("Contains: milk", text(detail, R.id.txt_allergin));
        // 3.5 is the mean of the two fixture ratings for this item, 4 and 3.
        assertEquals(3.5f, ((RatingBar) detail.findViewById(R.id.rating)).getRating(), 0.01f); // ann 4, ben 3
        // A guest has no rating of their own, so the personal star bar starts at zero.
        assertEquals(0f, ((RatingBar) detail.findViewById(R.id.cuising_ratingbar)).getRating(), 0.01f);

        assertEquals("1 bowl (43g)", text(detail, R.id.txt2));
        assertEquals("160", text(detail, R.id.txt32));
        assertEquals("2.5g", text(detail, R.id.txt52));
        assertEquals("150mg", text(detail, R.id.txt92));
        assertEquals("2%", text(detail, R.id.txt144));
        assertEquals("8%", text(detail, R.id.txt154));
        ListView label = (ListView) detail.findViewById(R.id.list_nutrition);
        // A positive height means the nutrition list was given an explicit size rather than left
        // collapsed.
        assertTrue(label.getLayoutParams().height > 0);

        ImageView image = (ImageView) detail.findViewById(R.id.item_image);
        // Picasso hands a finished image to the screen in a batch 200 ms later on its dispatcher's
        // looper, which runs by the simulated clock: the clock goes on while the test waits.
        TestSupport.waitUntil(() -> {
            // Each poll moves the simulated clock on by Picasso's 200 ms batch delay, so the
            // delivery can fire while the test waits.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            return image.getDrawable() != null;
        });
    }

    /** Member: the favourite reaches the server, its message shows, and Favourites then lists it. */
    @Test
    public void memberAddsFavourite() {
        NavDrawerActivity nav = TestSupport.signIn("cara@example.com", "cherry789").get();
        // For a member, Food is drawer position 2 and the bottom bar is hidden.
        assertEquals(View.GONE, openFood(nav, 2).getView().findViewById(R.id.rl_bottombar).getVisibility());
        FoodDetailActivity detail = openDetail(nav, category(nav, R.id.tvFoodBF), "Blueberry Pancakes");

        detail.findViewById(R.id.addtofav).performClick();
        assertEquals("Item added to your favorites.", awaitMessage());
        // The duplicate message on the second tap shows that the server kept the first add.
        detail.findViewById(R.id.addtofav).performClick();
        assertEquals("Item already exists in your favorites.", awaitMessage());

        // For a member, drawer position 3 is Favourites, as the next assertion checks.
        drawer(nav, 3);
        Fragment favourites = nav.getFragmentManager().findFragmentById(R.id.container_layout);
        assertTrue(favourites instanceof FavoritesFragment);
        ListView rows = (ListView) favourites.getView().findViewById(R.id.dossageList);
        // The favourites list fills asynchronously, so the test waits for an adapter holding
        // exactly the one item added.
        TestSupport.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        assertEquals("Blueberry Pancakes", text(rows.getAdapter().getView(0, null, rows), R.id.descrtext1));
    }

    /** The member enables the stars, rates; the server keeps it for that user's next GetProducts. */
    @Test
    public void memberRatesProduct() {
        NavDrawerActivity nav = TestSupport.signIn("cara@example.com", "cherry789").get();
        openFood(nav, 2);
        FoodDetailActivity detail = openDetail(nav, category(nav, R.id.tvFoodSnacks), "Apple Crisp");
        RatingBar stars = (RatingBar) detail.findViewById(R.id.cuising_ratingbar);

        // A transparent overlay lies over the personal stars; tapping it enables the stars and
        // hides the overlay.
        detail.findViewById(R.id.rating_transparent).performClick();
        assertTrue(stars.isEnabled());
        assertEquals(View.GONE, detail.findViewById(R.id.rating_transparent).getVisibility());
        stars.setRating(4f); // the first rating of an unrated item answers too
        assertEquals("Thank you for rating this product.", awaitMessage());
        // The rating is read back from the server for the signed-in member's id, not from the
        // screen.
        assertEquals("4.0", userRating("u1003", "Apple Crisp"));
        stars.setRating(2.5f);
        assertEquals("Thank you for rating this product.", awaitMessage());
        assertEquals("2.5", userRating("u1003", "Apple Crisp"));
        stars.setRating(3f); // a second change before the first reply: each closes its own progress dialog
        stars.setRating(5f);
        // Settling lets both pending requests finish; the last value sent, 5.0, is what the server
        // keeps.
        TestSupport.settle();
        assertEquals("5.0", userRating("u1003", "Apple Crisp"));
    }

    /** The member's four share buttons. */
    @Test
    public void memberSharesProduct() {
        NavDrawerActivity nav = TestSupport.signIn("ann@example.com", "apple123").get();
        openFood(nav, 2);
        FoodDetailActivity detail = openDetail(nav, category(nav, R.id.tvFoodSpcl), "Ranch Dressing");
        // The large image URL of this product, which both Pinterest and Facebook must carry.
        String image = "http://127.0.0.1:18080/images/products/1016-large.png";

        FrameLayout pin = (FrameLayout) detail.findViewById(R.id.pintereset_parent);
        PinItButton pinIt = (PinItButton) detail.findViewById(R.id.pin_it);
        assertSame(pinIt, pin.getChildAt(1)); // the real button lies on top for a member
        assertEquals(image, pinIt.getImageUrl());
        assertEquals("http://www.foodshop.example/cuisine/", pinIt.getUrl());
        assertTrue(pinIt.getDescription().startsWith("Ranch Dressing\n"));

        detail.findViewById(R.id.btn_googleplus_cuisineresult).performClick();
        // Google+ is reached through an ACTION_SEND intent aimed at its package, with the item
        // name at the start of the text.
        Intent plus = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, plus.getAction());
        assertEquals("com.google.android.apps.plus", plus.getPackage());
        assertTrue(plus.getStringExtra(Intent.EXTRA_TEXT).startsWith("Ranch Dressing\n"));

        detail.findViewById(R.id.facebook).performClick();
        // The share dialog records the last content it was shown, which the test reads back.
        ShareLinkContent shared = ShareDialog.getLastShown();
        assertEquals("Ranch Dressing", shared.getContentTitle());
        assertEquals(image, shared.getImageUrl().toString());

        detail.findViewById(R.id.twitter).performClick();
        // Twitter opens as an ACTION_VIEW of a share URL whose text is the item name followed by
        // the site address.
        Intent tweet = TestSupport.nextStarted(detail);
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        assertEquals("http://www.twitter.com/share?text=Ranch Dressing www.foodshop.example/cuisine/",
                tweet.getData().toString());
        // The activity keeps a link in totalstr that starts with the TinyURL prefix.
        assertTrue(detail.totalstr.toString().startsWith("http://tinyurl.com/"));
    }

    /** The slide-out menu's cuisines entry opens the galleries; a tile opens the detail screen. */
    @Test
    public void cuisinesGalleryOpensDetail() {
        NavDrawerActivity nav = TestSupport.signIn("ann@example.com", "apple123").get();
        // linkSlider(2) starts the cuisines activity; follow builds it from the recorded intent.
        new SlideMethods(nav).linkSlider(2);
        Activity_jc_Cuisines cuisines = (Activity_jc_Cuisines) follow(nav);
        // Settling lets the gallery requests complete before the tiles are counted.
        TestSupport.settle();

        int[] galleries = {R.id.mygallery_breakfast, R.id.mygallery_lunch, R.id.mygallery_dinner,
                R.id.mygallery_snacks, R.id.mygallery_special};
        // The counts total 18 (3 + 4 + 4 + 3 + 4), the same 18 products the category lists show;
        // lunch 4 plus dinner 4 are the 8 rows of the lunch-and-dinner list.
        int[] sizes = {3, 4, 4, 3, 4};
        for (int i = 0; i < galleries.length; i++) {
            assertEquals(sizes[i], ((LinearLayout) cuisines.findViewById(galleries[i])).getChildCount());
        }
        LinearLayout breakfast = (LinearLayout) cuisines.findViewById(R.id.mygallery_breakfast);
        assertEquals("Apple Cinnamon Oatmeal", text(breakfast.getChildAt(0), R.id.gallery_text));
        String thumb = "http://127.0.0.1:18080/images/products/1001-thumb.png";
        // The thumbnail is known to be loaded once Universal Image Loader's memory cache holds a
        // bitmap for its URI.
        TestSupport.waitUntil(() -> !MemoryCacheUtil
                .findCachedBitmapsForImageUri(thumb, cuisines.imageLoader.getMemoryCache()).isEmpty());

        breakfast.getChildAt(0).findViewById(0).performClick(); // the tile image carries its position as id
        Intent open = shadowOf(cuisines).getNextStartedActivity();
        assertEquals("Apple Cinnamon Oatmeal", open.getStringExtra("title"));
        assertEquals("4", open.getStringExtra("userrating")); // ann's own rating
        // Building the detail screen from the tile's intent shows that the personal rating extra
        // reaches the star bar.
        FoodDetailActivity detail = Robolectric.buildActivity(FoodDetailActivity.class, open).setup().get();
        assertEquals(4f, ((RatingBar) detail.findViewById(R.id.cuising_ratingbar)).getRating(), 0.01f);
    }

    // ---- the rules the screens rest on ----

    /** GetProducts is routed by mealType; an unknown type is dropped; no reply → the connect dialog. */
    @Test
    public void productsAreRoutedByMealType() throws Exception {
        NavDrawerActivity nav = guest();
        FoodMainFragment menu = openFood(nav, 3);
        assertEquals(names("Apple Cinnamon Oatmeal", "Blueberry Pancakes", "Cranberry Apple Muffin"),
                shown(category(nav, R.id.tvFoodBF)));
        assertEquals("BREAKFAST", header(nav));
        back(nav);
        assertEquals(names("Apple Crisp", "Chocolate Lava Cake", "Peanut Butter Crunch Bar"),
                shown(category(nav, R.id.tvFoodSnacks)));
        assertEquals("SNACKS & DESSERTS", header(nav));
        back(nav);
        FoodListScreen special = category(nav, R.id.tvFoodSpcl);
        assertEquals(names("Daily Multivitamin", "Holiday Turkey Dinner", "Ranch Dressing", "Sugar Free Gelatin"),
                shown(special));
        // The five static category lists on FoodMainFragment are gathered to count every product
        // the menu routed.
        List<CusineInfobean> all = new ArrayList<>(FoodMainFragment.infoBeanBreakFast);
        all.addAll(FoodMainFragment.infoBeanLunch);
        all.addAll(FoodMainFragment.infoBeanDinner);
        all.addAll(FoodMainFragment.infoBeanSnacks);
        all.addAll(FoodMainFragment.infoBeanSpecialItem);
        assertEquals(18, all.size()); // 19 products, the Beverages one is shown nowhere

        back(nav);
        menu = (FoodMainFragment) nav.getFragmentManager().findFragmentById(R.id.container_layout);
        // The private url field is replaced by reflection so the next request has no server to
        // reach.
        Field url = FoodMainFragment.class.getDeclaredField("url");
        url.setAccessible(true);
        url.set(menu, "http://127.0.0.1:1/"); // nothing listens there
        // The breakfast tap triggers a fresh request, and it fails.
        menu.getView().findViewById(R.id.tvFoodBF).performClick();
        assertEquals("Could not connect. Please make sure you are connected to the Internet.", awaitMessage());
        // The failed request leaves the menu fragment in place instead of switching to a list.
        assertSame(menu, nav.getFragmentManager().findFragmentById(R.id.container_layout));
    }

    /** The nutrition string: first character dropped, split on commas and colons, amounts normalised. */
    @Test
    public void nutritionStringFillsTheLabel() {
        // The leading "{" is the dropped first character, and the final "junk" piece has no colon,
        // so it must be ignored rather than break the parse.
        FoodDetailActivity detail = detailWith("{Serving Size:1 bar (40g) , Servings Per Container:2,Calories:190,"
                + "Calories from Fat:60,Total Fat:7.0g,totalFatDV:11%,Saturated Fat:2.5g,saturatedFatDV:13%,"
                + "Trans Fat:0.0g,Cholesterol:5.0mg,cholesterolDV:2%,Sodium:140mg,sodiumDV:6%,"
                + "Total Carbohydrate:24g,totalCarbsDV:8%,Dietary Fiber:3g,dietaryFiberDV:12%,Sugars:9g,"
                + "Protein:10g,proteinDV:20%,vitaminADV:1%,vitaminCDV:5%,calciumDV:4%,ironDV:6%,junk");

        // The SNACKS extra maps to the "SNACKS & DESSERTS" name.
        assertEquals("SNACKS & DESSERTS", text(detail, R.id.name_));
        // A price of "0" hides the price view.
        assertEquals(View.GONE, detail.findViewById(R.id.price).getVisibility());
        // The userrating extra "3" sets the personal star bar to 3.
        assertEquals(3f, ((RatingBar) detail.findViewById(R.id.cuising_ratingbar)).getRating(), 0.01f);
        // Each row pairs an amount with its daily percentage; trailing ".0" is dropped, so 7.0g
        // shows as 7g and 0.0g as 0g; null marks a row with no second field.
        String[][] label = {{"1 bar (40g)", "2"}, {"190", "60"}, {"7g", "11%"}, {"2.5g", "13%"}, {"0g", null},
                {"5mg", "2%"}, {"140mg", "6%"}, {"24g", "8%"}, {"3g", "12%"}, {"9g", null}, {"10g", "20%"},
                {"1%", "5%"}, {"4%", "6%"}};
        int[][] ids = {{R.id.txt2, R.id.txt4}, {R.id.txt32, R.id.txt34}, {R.id.txt52, R.id.txt54},
                {R.id.txt62, R.id.txt64}, {R.id.txt72, 0}, {R.id.txt82, R.id.txt84}, {R.id.txt92, R.id.txt94},
                {R.id.txt102, R.id.txt104}, {R.id.txt112, R.id.txt114}, {R.id.txt122, 0},
                {R.id.txt132, R.id.txt134}, {R.id.txt142, R.id.txt144}, {R.id.txt152, R.id.txt154}};
        for (int i = 0; i < ids.length; i++) {
            for (int j = 0; j < 2; j++) {
                // Null entries line up with id 0 in ids, so no lookup is made for a missing field.
                if (label[i][j] != null) {
                    assertEquals(label[i][j], text(detail, ids[i][j]));
                }
            }
        }
    }

    /** The next item's label shows its own values only, quoted ones included; what it lacks stays empty. */
    @Test
    public void nextItemShowsOnlyItsOwnNutrition() {
        // This first screen fills Total Fat and Sugars, which the next item lacks; the empty
        // checks below show nothing from that parse carries over.
        detailWith("{Serving Size:1 bar (40g),Calories:190,Total Fat:7.0g,Cholesterol:5.0mg,Sugars:9g");
        // Keys and values in quotes must come out without the quotes, and "10.0mg" becomes "10mg".
        FoodDetailActivity next = detailWith("{\"Serving Size\":\"1 cup (250g)\",\"Calories\":\"90\",\"Cholesterol\":\"10.0mg\"");
        assertEquals("1 cup (250g)", text(next, R.id.txt2).trim());
        assertEquals("90", text(next, R.id.txt32));
        assertEquals("10mg", text(next, R.id.txt82));
        assertEquals("", text(next, R.id.txt52));
        assertEquals("", text(next, R.id.txt122));
    }

    /** The A–Z index scrolls to the first item of a letter whatever the case of its initial. */
    @Test
    public void sideIndexFindsLowercaseInitials() {
        NavDrawerActivity nav = guest();
        // The items are built by hand so that one name starts with a lowercase letter.
        ArrayList<CusineInfobean> items = new ArrayList<>();
        for (String name : names("Banana Bread", "apple crumble", "Avocado Toast")) {
            CusineInfobean item = new CusineInfobean();
            item.setItemName(name);
            items.add(item);
        }
        // The fragment reads its items and screen labels from these argument keys: arrayList, from
        // and UserType.
        Bundle arguments = new Bundle();
        arguments.putSerializable("arrayList", items);
        arguments.putString("from", "BREAKFAST");
        arguments.putString("UserType", "LoggedIn");
        FoodListScreen list = new FoodListScreen();
        list.setArguments(arguments);
        // Replacing the container directly skips the menu and any network load.
        nav.getFragmentManager().beginTransaction().replace(R.id.container_layout, list).commit();
        TestSupport.idle();
        LinearLayout index = (LinearLayout) list.getView().findViewById(R.id.side_index);
        index.getChildAt('B' - 'A').performClick();
        // Child 0 is the A entry, which must reach "apple crumble" even though its initial is
        // lowercase.
        index.getChildAt(0).performClick();
        TestSupport.idle();
        assertEquals(0, listView(list).getSelectedItemPosition());
    }

    /** A guest's favourite, rating and four share taps all give the login prompt; its Login opens the login screen. */
    @Test
    public void guestGetsLoginPrompt() {
        NavDrawerActivity nav = guest();
        openFood(nav, 3);
        FoodDetailActivity detail = openDetail(nav, category(nav, R.id.tvFoodBF), "Blueberry Pancakes");
        FrameLayout pin = (FrameLayout) detail.findViewById(R.id.pintereset_parent);
        // For a guest, the placeholder Pinterest button lies on top instead of the real
        // PinItButton a member sees.
        assertSame(detail.findViewById(R.id.btn_pinterest_cuisineresult), pin.getChildAt(1));

        // Every control that needs an account, each checked in turn for the same prompt.
        int[] gated = {R.id.addtofav, R.id.rating_transparent, R.id.btn_pinterest_cuisineresult,
                R.id.btn_googleplus_cuisineresult, R.id.facebook, R.id.twitter};
        for (int id : gated) {
            detail.findViewById(id).performClick();
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(prompt.isShowing());
            assertEquals("Login is required to rate, share and add favorites.", shadowOf(prompt).getMessage().toString());
            // No gated action may start an activity before login.
            assertNull(shadowOf(detail).getNextStartedActivity());
            // The positive button only closes the prompt, which lets the loop move to the next
            // control.
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestSupport.idle();
            assertFalse(prompt.isShowing());
        }
        // The overlay is still visible after the rating tap, so the guest's stars stay disabled.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rating_transparent).getVisibility());

        detail.findViewById(R.id.addtofav).performClick();
        // The negative button is Login: it finishes the detail screen and starts the drawer
        // activity with a marker extra.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        assertTrue(detail.isFinishing());
        Intent login = shadowOf(detail).getNextStartedActivity();
        assertEquals("FoodDetailActivity", login.getStringExtra("FoodDetailActivity"));
        // Building the drawer activity from that intent shows that the marker opens the login
        // fragment.
        NavDrawerActivity loginScreen = Robolectric.buildActivity(NavDrawerActivity.class, login).setup().get();
        TestSupport.idle();
        assertTrue(loginScreen.getFragmentManager().findFragmentById(R.id.container_layout) instanceof LoginFragment);
    }

    // ---- helpers ----

    /** The detail screen of a snack with this nutrition string. */
    private static FoodDetailActivity detailWith(String nutrition) {
        // An empty overall rating, a personal rating of 3, a price of 0 and a fixed image; only
        // the nutrition string differs from call to call.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoodDetailActivity.class)
                .putExtra("Item_name", "SNACKS").putExtra("title", "Test Bar").putExtra("description", "<b>Bar</b>")
                .putExtra("rating", "").putExtra("userrating", "3").putExtra("price", "0")
                .putExtra("largeimage", "http://127.0.0.1:18080/images/products/1014-large.png")
                .putExtra("nutrition", nutrition);
        return Robolectric.buildActivity(FoodDetailActivity.class, intent).setup().get();
    }

    /** Waits for the task's result dialog and returns its message. */
    private static String awaitMessage() {
        // ProgressDialog is an AlertDialog, so the wait also requires that the latest dialog is
        // not a progress dialog; otherwise the spinner would be taken for the reply.
        TestSupport.waitUntil(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && shadowOf(d).getMessage() != null
                    && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
        });
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(d).getMessage().toString();
        // Dismissing the reply means its isShowing turns false, so the next awaitMessage waits for
        // a new dialog instead of returning the old one.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        return message;
    }

    private static NavDrawerActivity guest() {
        NavDrawerActivity nav = Robolectric.buildActivity(NavDrawerActivity.class).setup().get();
        // Settling lets the drawer activity's start-up requests finish.
        TestSupport.settle();
        return nav;
    }

    /**
     * Builds whatever activity the last start recorded, turning a missing class into a test
     * failure.
     */
    private static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void drawer(NavDrawerActivity nav, int position) {
        ListView list = (ListView) nav.findViewById(R.id.lv_drawerList);
        // The row's id is passed as its position; no row view is needed.
        list.performItemClick(null, position, position);
        TestSupport.idle();
    }

    private static FoodMainFragment openFood(NavDrawerActivity nav, int position) {
        drawer(nav, position);
        return (FoodMainFragment) nav.getFragmentManager().findFragmentById(R.id.container_layout);
    }

    private static FoodListScreen category(NavDrawerActivity nav, int categoryId) {
        nav.getFragmentManager().findFragmentById(R.id.container_layout).getView().findViewById(categoryId).performClick();
        // The list fragment replaces the menu only after the category request answers, so the test
        // polls for it before settling.
        TestSupport.waitUntil(() -> nav.getFragmentManager().findFragmentById(R.id.container_layout) instanceof FoodListScreen);
        TestSupport.settle();
        return (FoodListScreen) nav.getFragmentManager().findFragmentById(R.id.container_layout);
    }

    private static void back(NavDrawerActivity nav) {
        nav.onBackPressed();
        TestSupport.idle();
    }

    private static FoodDetailActivity openDetail(NavDrawerActivity nav, FoodListScreen list, String name) {
        ListView rows = listView(list);
        // The name must be in the list, or indexOf gives −1 and the click goes nowhere.
        int position = shown(list).indexOf(name);
        rows.performItemClick(null, position, position);
        FoodDetailActivity detail = (FoodDetailActivity) follow(nav);
        TestSupport.idle();
        return detail;
    }

    private static ListView listView(FoodListScreen list) {
        return (ListView) list.getView().findViewById(R.id.food_listview);
    }

    private static List<String> shown(FoodListScreen list) {
        ListView rows = listView(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Each title carries a trailing " »" marker, which is stripped so titles compare with
            // plain names.
            names.add(text(rows.getAdapter().getView(i, null, rows), R.id.food_list_title).replace(" \u00BB", ""));
        }
        return names;
    }

    private static List<String> names(String... names) {
        return Arrays.asList(names);
    }

    private static String header(NavDrawerActivity nav) {
        return text(nav, R.id.tv_navigation_frame_header);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The user's own rating of a product in GetProducts for that user. */
    private static String userRating(String userId, String name) {
        // GetProducts takes XML parameters: the user id, the country and "all"; its reply wraps a
        // JSON string under atgResponse.
        String reply = new ConnectionManager().setUpHttpPost("http://127.0.0.1:18080/bean/jennycraig/webservice/rest/"
                + "Products/GetProducts", "<parameters><arg1>" + userId + "</arg1><arg2>USA</arg2><arg3>all</arg3></parameters>");
        try {
            JSONArray all = new JSONObject(new JSONObject(reply).getString("atgResponse"))
                    .getJSONArray("All");
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getString("displayName").equals(name)) {
                    return all.getJSONObject(i).getString("userRating");
                }
            }
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
        // Reached only when no product has this display name.
        throw new AssertionError("no product " + name);
    }
}
