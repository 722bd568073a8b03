// Stand-in for the app's web services (the part of the local stand-in server that answers
// "webservice/rest/<Service>/<method>"): users, product catalogue, ratings, favourites, goals and
// activities, kept in memory from the seed data in stubs/server/data. Not part of the app.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Services {
    static final String OK = "200";
    static final String FAILED = "300001";
    static final String NO_MATCH = "Sorry, no matching product found.";
    /** The label lines of "Nutrition Facts", in label order. */
    private static final String[] NUTRITION = {"Serving Size", "Servings Per Container", "Calories", "Calories from Fat",
            "Total Fat", "totalFatDV", "Saturated Fat", "saturatedFatDV", "Trans Fat", "Cholesterol", "cholesterolDV",
            "Sodium", "sodiumDV", "Total Carbohydrate", "totalCarbsDV", "Dietary Fiber", "dietaryFiberDV", "Sugars",
            "Protein", "proteinDV", "vitaminADV", "vitaminCDV", "calciumDV", "ironDV"};

    private final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
    private final List<JSONObject> products = new ArrayList<JSONObject>();
    private final Map<String, String> activityNames = new LinkedHashMap<String, String>();
    /** userId to favourites, each {type, id, name}. */
    private final Map<String, List<String[]>> favorites = new LinkedHashMap<String, List<String[]>>();
    /** userId to (product id to rating). */
    private final Map<String, Map<String, String>> ratings = new LinkedHashMap<String, Map<String, String>>();
    private final Map<String, JSONObject> goals = new LinkedHashMap<String, JSONObject>();
    /** userId to (date to the day's activities). */
    private final Map<String, Map<String, JSONObject>> days = new LinkedHashMap<String, Map<String, JSONObject>>();

    Services(String usersJson, String productsJson, String activitiesJson) throws JSONException {
        JSONArray p = new JSONArray(productsJson);
        for (int i = 0; i < p.length(); i++) {
            products.add(p.getJSONObject(i));
        }
        JSONArray a = new JSONArray(activitiesJson);
        for (int i = 0; i < a.length(); i++) {
            activityNames.put(a.getJSONObject(i).getString("id"), a.getJSONObject(i).getString("name"));
        }
        JSONArray u = new JSONArray(usersJson);
        for (int i = 0; i < u.length(); i++) {
            JSONObject user = u.getJSONObject(i);
            String id = user.getString("userId");
            users.put(id, user);
            List<String[]> favs = new ArrayList<String[]>();
            JSONArray f = user.getJSONArray("favorites");
            for (int j = 0; j < f.length(); j++) {
                String type = f.getJSONObject(j).getString("type");
                String itemId = f.getJSONObject(j).getString("id");
                // Groceries, recipes and custom foods are not in the catalogue: their seed carries the name.
                String name = f.getJSONObject(j).optString("name", itemName(type, itemId));
                if (name == null) {
                    throw new IllegalArgumentException("users.json: unknown " + type + " " + itemId);
                }
                favs.add(new String[] {type, itemId, name});
            }
            favorites.put(id, favs);
            Map<String, String> r = new LinkedHashMap<String, String>();
            JSONObject seeded = user.getJSONObject("ratings");
            for (Iterator<String> k = seeded.keys(); k.hasNext(); ) {
                String productId = k.next();
                r.put(productId, seeded.getString(productId));
            }
            ratings.put(id, r);
        }
    }

    /** The JSON reply of one service, or null for a service this server does not offer. */
    synchronized String call(String service, Map<Integer, String> a) throws JSONException {
        switch (service) {
            case "Login/loginUser":
                return login(arg(a, 1), arg(a, 2));
            case "Products/GetProducts":
                return getProducts(arg(a, 1), arg(a, 3));
            case "ItemRating/rateProduct":
                return rate(arg(a, 1), arg(a, 2), arg(a, 3));
            case "Favorites/GetFavorites":
                return getFavorites(arg(a, 1), arg(a, 2));
            case "ManageFavorites/addFavoriteItem":
                return addFavorite(arg(a, 1), arg(a, 2), arg(a, 3));
            case "ManageFavorites/deleteFavoriteItem":
                return deleteFavorite(arg(a, 1), arg(a, 2), arg(a, 3));
            case "SetGoals/setGoals":
                return setGoals(a);
            case "AddActivity/addActivities":
                return addActivities(arg(a, 1), arg(a, 2), arg(a, 3), arg(a, 4), arg(a, 5));
            case "ProductData/getDetails":
                return getDetails(arg(a, 1), arg(a, 2));
            default:
                return null;
        }
    }

    synchronized boolean hasSku(String sku) throws JSONException {
        return productBySku(sku) != null;
    }

    private String login(String email, String password) throws JSONException {
        for (JSONObject u : users.values()) {
            if (u.getString("email").equalsIgnoreCase(email.trim()) && u.getString("password").equals(password)) {
                return reply(status(OK, "Login successful.").put("email", u.getString("email"))
                        .put("userId", u.getString("userId")).put("firstName", u.getString("firstName"))
                        .put("lastName", u.getString("lastName")));
            }
        }
        return reply(status(FAILED, "Invalid email or password."));
    }

    private String getProducts(String userId, String mealType) throws JSONException {
        JSONArray all = new JSONArray();
        for (JSONObject p : products) {
            if (mealType.isEmpty() || mealType.equalsIgnoreCase("all") || mealType.equalsIgnoreCase(p.getString("mealType"))) {
                all.put(product(p, userId));
            }
        }
        return reply(new JSONObject().put("All", all));
    }

    private String getDetails(String code, String userId) throws JSONException {
        for (JSONObject p : products) {
            String barcode = p.getString("barcode");
            if (!code.isEmpty() && (barcode.equals(code) || barcode.startsWith("0") && barcode.substring(1).equals(code))) {
                return reply(new JSONObject().put("products", new JSONArray().put(product(p, userId))));
            }
        }
        return reply(new JSONObject().put("products", new JSONArray().put(status("", NO_MATCH))));
    }

    /** A product as the parsers read it: the seed keys, "Nutrition Facts" as label text, and the ratings. */
    private JSONObject product(JSONObject p, String userId) throws JSONException {
        JSONObject out = new JSONObject();
        for (Iterator<String> k = p.keys(); k.hasNext(); ) {
            String key = k.next();
            if (!key.equals("barcode") && !key.equals("nutrition")) {
                out.put(key, p.get(key));
            }
        }
        JSONObject n = p.optJSONObject("nutrition");
        if (n != null) {
            StringBuilder label = new StringBuilder("{");
            for (String key : NUTRITION) {
                if (n.has(key)) {
                    label.append(label.length() > 1 ? "," : "").append(key).append(':').append(n.getString(key));
                }
            }
            out.put("Nutrition Facts", label.toString());
        }
        String id = p.getString("id");
        double sum = 0;
        int count = 0;
        for (Map<String, String> r : ratings.values()) {
            if (r.containsKey(id)) {
                sum += Double.parseDouble(r.get(id));
                count++;
            }
        }
        out.put("averageRating", count == 0 ? "" : String.format(Locale.US, "%.1f", sum / count));
        Map<String, String> mine = ratings.get(userId);
        out.put("userRating", mine != null && mine.containsKey(id) ? mine.get(id) : "");
        return out;
    }

    private String rate(String userId, String productId, String value) throws JSONException {
        if (!users.containsKey(userId)) {
            return reply(status(FAILED, "Please sign in to rate products."));
        }
        if (productById(productId) == null) {
            return reply(status(FAILED, "Product not found."));
        }
        double stars;
        try {
            stars = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            stars = -1;
        }
        if (stars <= 0 || stars > 5) {
            return reply(status(FAILED, "A rating is from 1 to 5 stars."));
        }
        ratings.get(userId).put(productId, value.trim());
        return reply(status(OK, "Thank you for rating this product."));
    }

    private String getFavorites(String userId, String type) throws JSONException {
        JSONArray list = new JSONArray();
        List<String[]> favs = favorites.get(userId);
        if (favs != null) {
            for (String[] f : favs) {
                // The food list holds every kind of food favourite (food, grocery, recipe, custom food).
                if (f[0].equalsIgnoreCase(type) || type.equalsIgnoreCase("favoriteFood") && !f[0].equalsIgnoreCase("favoriteActivity")) {
                    list.put(new JSONObject().put("itemName", f[2]).put("itemType", f[0]).put(idKey(f[0]), f[1]));
                }
            }
        }
        return reply(list);
    }

    private String addFavorite(String userId, String itemId, String type) throws JSONException {
        List<String[]> favs = favorites.get(userId);
        if (favs == null) {
            return reply(status(FAILED, "Please sign in to save favorites."));
        }
        String name = itemName(type, itemId);
        if (name == null) {
            return reply(status(FAILED, "This item cannot be added to your favorites."));
        }
        for (String[] f : favs) {
            if (f[0].equalsIgnoreCase(type) && f[1].equals(itemId)) {
                return reply(status(FAILED, "Item already exists in your favorites."));
            }
        }
        favs.add(new String[] {type, itemId, name});
        return reply(status(OK, "Item added to your favorites."));
    }

    private String deleteFavorite(String userId, String itemId, String type) throws JSONException {
        List<String[]> favs = favorites.get(userId);
        if (favs != null) {
            for (Iterator<String[]> it = favs.iterator(); it.hasNext(); ) {
                String[] f = it.next();
                if (f[0].equalsIgnoreCase(type) && f[1].equals(itemId)) {
                    it.remove();
                    return reply(status(OK, "Item removed from your favorites."));
                }
            }
        }
        return reply(status(FAILED, "Item not found in your favorites."));
    }

    /** arg1 user, arg2 feet, arg3 inches, arg4 weight, arg5 activity level, arg6 goal weight, arg7 date, arg8 gender. */
    private String setGoals(Map<Integer, String> a) throws JSONException {
        String userId = arg(a, 1);
        if (!users.containsKey(userId)) {
            return reply(status(FAILED, "Please sign in to set your goals."));
        }
        for (int i : new int[] {2, 3, 4, 6}) {
            if (!isNumber(arg(a, i))) {
                return reply(status(FAILED, "Height, weight and goal weight must be numbers."));
            }
        }
        goals.put(userId, new JSONObject().put("feet", arg(a, 2)).put("inches", arg(a, 3)).put("weight", arg(a, 4))
                .put("activityLevel", arg(a, 5)).put("goalWeight", arg(a, 6)).put("date", arg(a, 7)).put("gender", arg(a, 8)));
        return reply(status(OK, "Goals updated successfully."));
    }

    synchronized String goals() {
        return new JSONObject(goals).toString();
    }

    /** The day's tracked activities (ids and durations, comma-separated) replace that day's earlier ones. */
    private String addActivities(String userId, String date, String ids, String durations, String plannerIds) throws JSONException {
        if (!users.containsKey(userId)) {
            return reply(status(FAILED, "Please sign in to track activities."));
        }
        if (!date.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
            return reply(status(FAILED, "Invalid date."));
        }
        String[] id = ids.split(",", -1);
        String[] minutes = durations.split(",", -1);
        if (ids.isEmpty() || id.length != minutes.length) {
            return reply(status(FAILED, "Each activity needs a duration."));
        }
        for (String m : minutes) {
            if (!isNumber(m)) {
                return reply(status(FAILED, "Invalid duration."));
            }
        }
        Map<String, JSONObject> byDate = days.get(userId);
        if (byDate == null) {
            days.put(userId, byDate = new LinkedHashMap<String, JSONObject>());
        }
        byDate.put(date, new JSONObject().put("ids", new JSONArray(Arrays.asList(id)))
                .put("durations", new JSONArray(Arrays.asList(minutes))).put("plannerIds", plannerIds));
        return reply(status(OK, "Activity added successfully"));
    }

    synchronized String storedDay(String userId, String date) {
        Map<String, JSONObject> byDate = days.get(userId);
        return byDate == null || byDate.get(date) == null ? null : byDate.get(date).toString();
    }

    private String itemName(String type, String itemId) throws JSONException {
        if (type.equalsIgnoreCase("favoriteActivity")) {
            return activityNames.get(itemId);
        }
        JSONObject p = type.equalsIgnoreCase("favoriteFood") ? productBySku(itemId) : null;
        return p == null ? null : p.getString("displayName");
    }

    private static String idKey(String type) {
        switch (type) {
            case "favoriteActivity":
                return "itemActivityId";
            case "favoriteGrocery":
                return "itemGroceryId";
            case "favoriteRecipe":
                return "itemRecipeId";
            case "favoriteCustomFood":
                return "itemCustomId";
            default:
                return "itemSku";
        }
    }

    private JSONObject productBySku(String sku) throws JSONException {
        for (JSONObject p : products) {
            if (p.getString("skuId").equals(sku)) {
                return p;
            }
        }
        return null;
    }

    private JSONObject productById(String id) throws JSONException {
        for (JSONObject p : products) {
            if (p.getString("id").equals(id)) {
                return p;
            }
        }
        return null;
    }

    private static boolean isNumber(String s) {
        try {
            Double.parseDouble(s.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String arg(Map<Integer, String> a, int n) {
        String v = a.get(n);
        return v == null ? "" : v;
    }

    private static JSONObject status(String code, String message) throws JSONException {
        return new JSONObject().put("responseCode", code).put("responseMessage", message);
    }

    /** The envelope: {"atgResponse": "<the reply as JSON text>"}. */
    private static String reply(Object inner) throws JSONException {
        return new JSONObject().put("atgResponse", inner.toString()).toString();
    }
}
