/*
 * Converts longitude/latitude pairs between WGS-84, GCJ-02 and BD-09. Every public conversion
 * takes (lng, lat) and returns a new two-element array in the same {lng, lat} order. WGS-84 to
 * GCJ-02 adds an offset built by transformLat and transformLon around a reference point of 105°E,
 * 35°N, and points outside a fixed rectangle pass through unchanged. GCJ-02 and BD-09 differ by a
 * small rotation, a radius tweak and a fixed shift. The two helpers between BD-09 and WGS-84 chain
 * through GCJ-02.
 */
package com.melletec.app.utils;

/**
 * 坐标系统转化
 * <p/>
 * Google Maps(谷歌): 谷歌地图采用的是WGS84地理坐标系（国际标准），
 * <p/>
 * 　　 Mapbar（图吧）、 GPS设备 以及 Wikimapia （中国没有这个地图）: 国际GPS协议坐标系，也是国际标准
 * <p/>
 * Google 中国地图、搜搜中国地图、高德、aMap等：使用的是GCJ-02地理坐标系
 * <p/>
 * 百度地图、图吧，Mapabc(灵图): 百度坐标系，在GCJ-02坐标系基础上再次加密，blablabla
 */
public class CoordinateTransform {

    /**
     * Angle scale for the BD-09 perturbation terms: pi multiplied by 3000/180.
     */
    static double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
    static double pi = 3.1415926535897932384626;
    /**
     * a and ee are ellipsoid constants that turn the raw offsets from transformLat and
     * transformLon into degrees, scaled for the point's latitude.
     */
    static double a = 6378245.0;
    static double ee = 0.00669342162296594323;

    /**
     * 因为百度坐标是在国家标准坐标系上进行的二次加密，也可以理解为国标的一个子集，所以可以理解为从国家标准转换到百度坐标系，就需要加密两次。
     */
    public static double[] bd09ToWgs84(double lng, double lat) {
        // The order is fixed: the BD-09 step is undone first to reach GCJ-02, and only then is the
        // GCJ-02 offset removed.
        double[] gcj02 = bd09ToGcj02(lng, lat);
        return gcj02ToWgs84(gcj02[0], gcj02[1]);
    }

    /**
     * 因为百度坐标是在国家标准坐标系上进行的二次加密，也可以理解为国标的一个子集，所以可以理解为从国家标准转换到百度坐标系，就需要加密两次。
     */
    public static double[] wgs84ToBd09(double lng, double lat) {
        double[] gcj02 = wgs84ToGcj02(lng, lat);
        return gcj02ToBd09(gcj02[0], gcj02[1]);
    }

    public static double[] gcj02ToBd09(double lng, double lat) {
        // Converts to polar form, nudges the radius and angle slightly, then shifts by a fixed
        // 0.0065 in longitude and 0.006 in latitude.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * x_pi);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * x_pi);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new double[]{bd_lng, bd_lat};
    }

    public static double[] bd09ToGcj02(double bd_lon, double bd_lat) {
        // Removes the fixed shift first, then reverses the radius and angle nudges using the
        // shifted point, so the inverse is approximate.
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new double[]{gg_lng, gg_lat};
    }

    /**
     * World Geodetic System ==> Mars Geodetic System
     */
    public static double[] wgs84ToGcj02(double lng, double lat) {
        if (outOfChina(lng, lat)) {
            return new double[]{lng, lat};
        }
        // Offsets are computed relative to 105°E, 35°N and then divided by the meridian and
        // parallel scale at this latitude to give degree offsets.
        double dlat = transformLat(lng - 105.0, lat - 35.0);
        double dlng = transformLon(lng - 105.0, lat - 35.0);
        double radlat = lat / 180.0 * pi;
        double magic = Math.sin(radlat);
        magic = 1 - ee * magic * magic;
        double sqrtmagic = Math.sqrt(magic);
        dlat = (dlat * 180.0) / ((a * (1 - ee)) / (magic * sqrtmagic) * pi);
        dlng = (dlng * 180.0) / (a / sqrtmagic * Math.cos(radlat) * pi);
        double mglat = lat + dlat;
        double mglng = lng + dlng;
        return new double[]{mglng, mglat};
    }

    /**
     * Mars Geodetic System ==> World Geodetic System
     */
    public static double[] gcj02ToWgs84(double lng, double lat) {
        if (outOfChina(lng, lat)) {
            return new double[]{lng, lat};
        }
        double dlat = transformLat(lng - 105.0, lat - 35.0);
        double dlng = transformLon(lng - 105.0, lat - 35.0);
        double radlat = lat / 180.0 * pi;
        double magic = Math.sin(radlat);
        magic = 1 - ee * magic * magic;
        double sqrtmagic = Math.sqrt(magic);
        dlat = (dlat * 180.0) / ((a * (1 - ee)) / (magic * sqrtmagic) * pi);
        dlng = (dlng * 180.0) / (a / sqrtmagic * Math.cos(radlat) * pi);
        double mglat = lat + dlat;
        double mglng = lng + dlng;
        // Approximate inverse: the forward offset is computed at the GCJ-02 point itself and
        // subtracted, so the result is input - (forward(input) - input).
        return new double[]{lng * 2 - mglng, lat * 2 - mglat};
    }

    /**
     * Raw latitude offset for a point given as (lng-105, lat-35): a polynomial part plus three
     * groups of sine terms.
     */
    public static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    public static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * A plain bounding-box test; only points inside the box get shifted.
     */
    public static boolean outOfChina(double lng, double lat) {
        // 经度72.004~137.8347,纬度0.8293~55.8271
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }
}
