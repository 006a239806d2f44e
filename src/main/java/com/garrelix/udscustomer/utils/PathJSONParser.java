package com.garrelix.udscustomer.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads a directions reply into one list of points per route. Each point is a map with "lat" and
 * "lng" as text. A route's points come from its steps' polylines, or from its overview polyline
 * when it has no steps.
 */
public class PathJSONParser {

    public List<List<HashMap<String, String>>> parse(JSONObject jObject) {
        List<List<HashMap<String, String>>> routes = new ArrayList<>();
        try {
            JSONArray jRoutes = jObject.getJSONArray("routes");
            for (int i = 0; i < jRoutes.length(); i++) {
                JSONObject jRoute = jRoutes.getJSONObject(i);
                List<HashMap<String, String>> path = new ArrayList<>();
                JSONArray jLegs = jRoute.optJSONArray("legs");
                for (int j = 0; jLegs != null && j < jLegs.length(); j++) {
                    JSONArray jSteps = jLegs.getJSONObject(j).optJSONArray("steps");
                    for (int k = 0; jSteps != null && k < jSteps.length(); k++) {
                        String points = jSteps.getJSONObject(k).getJSONObject("polyline").getString("points");
                        path.addAll(decodePoly(points));
                    }
                }
                if (path.isEmpty() && jRoute.has("overview_polyline")) {
                    path.addAll(decodePoly(jRoute.getJSONObject("overview_polyline").getString("points")));
                }
                routes.add(path);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return routes;
    }

    /**
     * Decodes an encoded polyline: each value is a zig-zag signed delta in 5-bit chunks offset by
     * 63, latitude then longitude, in units of 1e-5 degrees.
     */
    private List<HashMap<String, String>> decodePoly(String encoded) {
        List<HashMap<String, String>> poly = new ArrayList<>();
        int index = 0, len = encoded.length();
        int lat = 0, lng = 0;
        while (index < len) {
            int b, shift = 0, result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            lat += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            lng += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            HashMap<String, String> point = new HashMap<>();
            point.put("lat", Double.toString(lat / 1E5));
            point.put("lng", Double.toString(lng / 1E5));
            poly.add(point);
        }
        return poly;
    }
}
