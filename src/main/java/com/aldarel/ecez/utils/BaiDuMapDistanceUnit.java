/*
 * Computes the great-circle distance between two coordinates with the haversine formula and
 * formats it as metres or kilometres.
 */
package com.aldarel.ecez.utils;

public abstract class BaiDuMapDistanceUnit {

    /**
     * 地球半径（km = 6378.137）
     */
    public static final double EARTH_RADIUS = 6378.137;

    /**
     * 获取两点的距离（m）
     *
     * @return 距离（m）
     */
    public static double getDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        double radiusLatitude1 = latitude1 * Math.PI / 180.0;
        double radiusLatitude2 = latitude2 * Math.PI / 180.0;

        double a = radiusLatitude1 - radiusLatitude2;
        double b = longitude1 * Math.PI / 180.0 - longitude2 * Math.PI / 180.0;
        double distance = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radiusLatitude1) * Math.cos(radiusLatitude2) * Math.pow(Math.sin(b / 2), 2)));
        // The central angle in radians times the radius in km times 1000 gives metres. For
        // example, one degree of longitude on the equator is about 111319 m.
        distance = distance * EARTH_RADIUS * 1000;
        return distance;
    }

    public static String getDistanceText(double longitude1, double latitude1, double longitude2, double latitude2) {
        double distance = getDistance(longitude1, latitude1, longitude2, latitude2);
        return toDistanceText(distance);
    }

    public static String toDistanceText(double distance) {
        // Distances below 1000 are shown in metres with two decimals; 1500 becomes 1.50 followed
        // by the kilometre suffix.
        if (Double.compare(distance, 1000) < 0) {
            return String.format("%.2f米", distance);
        } else {
            double kilometer = distance / 1000;
            return String.format("%.2f公里", kilometer);
        }
    }
}
