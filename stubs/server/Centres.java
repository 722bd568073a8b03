// Stand-in for the outside centre-locator API (GET /api/locations of the locator host), part of the
// local stand-in server: finds the open centres of the seed list in stubs/server/data/centers.json
// within "rad" miles of a ZIP, a city or a lat/lng point, nearest first, at most "rnum". Not part of the app.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class Centres {
    private static final double EARTH_MILES = 3958.8;
    private static final String[] DAYS = {"mon", "tue", "wed", "thu", "fri", "sat", "sun"};

    private final JSONArray centres;
    /** ZIP codes and cities with a position, for addresses that no centre has. */
    private final JSONArray places;

    Centres(JSONObject seed) throws JSONException {
        centres = seed.getJSONArray("centers");
        places = seed.getJSONArray("places");
    }

    /** The reply to ?addr=ZIP|city or ?lat=..&lng=.., with rnum and rad: a JSON array of centres. */
    String find(Map<String, String> q) throws JSONException {
        double[] at = q.containsKey("addr") ? locate(q.get("addr")) : point(q.get("lat"), q.get("lng"));
        int max = (int) number(q.get("rnum"), 100);
        double radius = number(q.get("rad"), 25);
        List<Object[]> near = new ArrayList<Object[]>();
        for (int i = 0; at != null && i < centres.length(); i++) {
            JSONObject c = centres.getJSONObject(i);
            double miles = miles(at[0], at[1], c.getDouble("lat"), c.getDouble("lng"));
            if (c.getBoolean("open") && miles <= radius) {
                near.add(new Object[] {miles, c});
            }
        }
        Collections.sort(near, new Comparator<Object[]>() {
            public int compare(Object[] a, Object[] b) {
                return Double.compare((Double) a[0], (Double) b[0]);
            }
        });
        JSONArray out = new JSONArray();
        for (int i = 0; i < near.size() && i < max; i++) {
            out.put(reply((JSONObject) near.get(i)[1]));
        }
        return out.toString();
    }

    /** A ZIP (first five digits) or a city name ("San Diego" or "San Diego, CA"). */
    private double[] locate(String addr) throws JSONException {
        String a = addr.split(",")[0].trim();
        boolean zip = a.matches("\\d{5}(-\\d{4})?");
        String key = zip ? "zip" : "city";
        String centreKey = zip ? "post_code" : "city";
        if (zip) {
            a = a.substring(0, 5);
        }
        if (a.isEmpty()) {
            return null;
        }
        for (int i = 0; i < places.length(); i++) {
            if (places.getJSONObject(i).getString(key).equalsIgnoreCase(a)) {
                return new double[] {places.getJSONObject(i).getDouble("lat"), places.getJSONObject(i).getDouble("lng")};
            }
        }
        for (int i = 0; i < centres.length(); i++) {
            if (centres.getJSONObject(i).getString(centreKey).equalsIgnoreCase(a)) {
                return new double[] {centres.getJSONObject(i).getDouble("lat"), centres.getJSONObject(i).getDouble("lng")};
            }
        }
        return null;
    }

    private static double[] point(String lat, String lng) {
        try {
            return new double[] {Double.parseDouble(lat.trim()), Double.parseDouble(lng.trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static double number(String s, double fallback) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** Great-circle distance (haversine). */
    static double miles(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_MILES * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** One centre in the API's shape: ten fields and "hours" with all 28 day_open/close_1/2 keys (null when closed). */
    private static JSONObject reply(JSONObject c) throws JSONException {
        JSONObject out = new JSONObject();
        for (String key : new String[] {"fid", "location_name", "address_1", "city", "region", "country", "post_code",
                "local_phone", "lat", "lng"}) {
            out.put(key, String.valueOf(c.get(key)));
        }
        JSONObject hours = new JSONObject();
        JSONObject seeded = c.getJSONObject("hours");
        for (String day : DAYS) {
            JSONArray t = seeded.getJSONArray(day);
            for (int i = 0; i < 4; i++) {
                hours.put(day + (i % 2 == 0 ? "_open_" : "_close_") + (i / 2 + 1), i < t.length() ? t.getString(i) : JSONObject.NULL);
            }
        }
        return out.put("hours", hours);
    }
}
