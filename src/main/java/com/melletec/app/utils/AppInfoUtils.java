/*
 * Builds the client string sent with requests, masks phone and card numbers for display, and
 * resolves province and city names from an asset JSON file. The province list is parsed once,
 * cached in a static field and shared by every lookup.
 */
package com.melletec.app.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melletec.app.model.CityInfoModel;
import com.melletec.app.model.ProvinceInfoModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用信息、号码格式和省市数据
 */
public class AppInfoUtils {

    /**
     * Filled by the first getProvinceList call and never reset.
     */
    private static List<ProvinceInfoModel> provinces;

    /**
     * 每个请求的 client 参数: 平台|系统版本|应用版本
     */
    public static String getClientInfo(Context context) {
        return "android|" + Build.VERSION.RELEASE + "|" + DeviceUtils.getVersionName(context);
    }

    // 138****5678
    public static String maskPhone(String phone) {
        // Null, empty and short inputs come back unchanged; a 12-character input keeps its first 3
        // and last 4 characters around four stars.
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // **** **** **** 1234
    public static String maskCardNo(String cardNo) {
        if (TextUtils.isEmpty(cardNo) || cardNo.length() < 4) {
            return cardNo;
        }
        // The output always shows four star groups whatever the card length, so a 16-digit card
        // keeps only its last four digits.
        return "**** **** **** " + cardNo.substring(cardNo.length() - 4);
    }

    // 通讯录号码: 去掉首尾空白和国际前缀的 +
    public static String formatNumber(String number) {
        // Removes every plus sign, not just a leading one, and keeps inner spaces, e.g. " +86 138
        // " becomes "86 138".
        return number.trim().replace("+", "");
    }

    // "Y" 为通过
    public static boolean isPassed(String flag) {
        return "Y".equals(flag);
    }

    /**
     * 读取 assets 下的文本文件
     */
    public String getJson(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        // readLine drops line breaks, so the text comes back as one line; on an IOException the
        // lines read so far are returned.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    public static synchronized List<ProvinceInfoModel> getProvinceList(Context context) {
        if (provinces == null) {
            // The method is synchronized so that two first callers don't both parse the file.
            provinces = new Gson().fromJson(new AppInfoUtils().getJson(context, "province.json"),
                    new TypeToken<List<ProvinceInfoModel>>() {
                    }.getType());
            // A null parse result becomes an empty list, so lookups simply find nothing.
            if (provinces == null) {
                provinces = new ArrayList<>();
            }
        }
        return provinces;
    }

    public static String getProvinceName(Context context, String provinceId) {
        ProvinceInfoModel province = findProvince(context, provinceId);
        return province == null ? "" : province.getName();
    }

    public static String getCityName(Context context, String provinceId, String cityId) {
        ProvinceInfoModel province = findProvince(context, provinceId);
        if (province != null && province.getCityList() != null) {
            for (CityInfoModel city : province.getCityList()) {
                // TextUtils.equals treats two nulls as equal, so a null cityId matches a city
                // without an id.
                if (TextUtils.equals(city.getId(), cityId)) {
                    return city.getName();
                }
            }
        }
        // An unknown province, a missing city list or no matching id all give an empty string.
        return "";
    }

    private static ProvinceInfoModel findProvince(Context context, String provinceId) {
        for (ProvinceInfoModel province : getProvinceList(context)) {
            if (TextUtils.equals(province.getId(), provinceId)) {
                return province;
            }
        }
        return null;
    }
}
