/*
 * Maps a directions reply onto nested route, leg and distance objects, so a caller walks routes to
 * legs to distance and reads its integer value. Each level is a list or object that Gson leaves
 * null when its key is missing, so callers must check it before indexing.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The part of a directions reply the errand price needs: routes[0].legs[0].distance, whose
 * value is in metres.
 */
public class Distance {

    @SerializedName("routes")
    @Expose
    private List<Route> routes;

    public List<Route> getRoutes() {
        return routes;
    }

    public class Route {

        @SerializedName("legs")
        @Expose
        private List<Leg> legs;

        public List<Leg> getLegs() {
            return legs;
        }
    }

    public class Leg {

        @SerializedName("distance")
        @Expose
        private TextValue distance;

        public TextValue getDistance() {
            return distance;
        }
    }

    public class TextValue {

        @SerializedName("text")
        @Expose
        private String text;
        /**
         * A primitive int, so a reply without a value key reads as 0 rather than null; text holds
         * the display form beside it.
         */
        @SerializedName("value")
        @Expose
        private int value;

        public String getText() {
            return text;
        }

        public int getValue() {
            return value;
        }
    }
}
