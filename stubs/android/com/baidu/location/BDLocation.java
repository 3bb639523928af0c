// Stand-in for the Baidu location SDK (LocSDK 7.x): BDLocation, one result handed to BDLocationListener.
package com.baidu.location;

public class BDLocation {
    /**
     * These three constants are package-private in this stub, while the Baidu SDK declares them
     * public.
     */
    static final int TypeGpsLocation = 61;
    static final int TypeNetWorkLocation = 161;
    static final int TypeServerError = 167;

    final int locType;
    double latitude;
    double longitude;
    String province;
    String city;
    String district;
    String street;
    String streetNumber;

    BDLocation(int locType) {
        this.locType = locType;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }
}
