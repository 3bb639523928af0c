/*
 * Formats timestamps, money and decimal strings for display, and does exact string-based
 * arithmetic with BigDecimal. The timestamp helpers first pass their input through toMillisString,
 * so a 10-digit value in seconds becomes milliseconds, and then parse it as a long. The number
 * formatters round to two places with HALF_UP before applying a DecimalFormat pattern. Null or
 * empty input to the formatters yields an empty string, while non-numeric text makes parsing throw
 * NumberFormatException.
 */
package com.melletec.app.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

/**
 * @ FormatUtils
 * @ describe 格式化工具
 */
public class FormatUtils {



    /**
     * 日期格式化
     *
     * @param dateStr 10位数据的时间戳
     */
    public static String formatDate(String dateStr) {
        String date = "";
        if (!TextUtils.isEmpty(dateStr)) {
            dateStr = toMillisString(dateStr);
            // Formatted in the device's default time zone. Example: "1486112703" becomes
            // "1486112703000" ms before formatting.
            date = new SimpleDateFormat("yyyy-MM-dd").format(Long.parseLong(dateStr));
        }
        return date;
    }

    /**
     * 日期时间格式化
     *
     * @param dateStr 10位数据的时间戳
     */
    public static String formatDateTime(String dateStr) {
        String date = "";
        if (!TextUtils.isEmpty(dateStr)) {
            dateStr = toMillisString(dateStr);
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Long.parseLong(dateStr));
        }
        return date;
    }

    /***
     * 转毫秒时间戳
     *
     * @param timeStamp 10位（秒）或13位（毫秒）时间戳
     *                  eg. 1486112703
     *                  eg. 1486112703000
     * @return 毫秒时间戳字符串，10位时补"000"，空时返回""
     */
    public static String toMillisString(String timeStamp) {
        if (!TextUtils.isEmpty(timeStamp)) {
            //时间戳单位为秒，
            if (timeStamp.length() == 10) {
                timeStamp = timeStamp + "000";
            }
        } else {
            timeStamp = "";
        }
        return timeStamp;
    }
    

    /**
     * 格式化整数、小数到金额
     *
     * @param money 整数、小数, 如 182.0000 1234567.234234 、1984
     * @return 100,900,182.23
     */
    public static String formatMoney(String money) {
        // The pattern gives grouping commas and exactly two decimals. Example: "1234567.234234"
        // rounds to 1234567.23 and prints as "1,234,567.23".
        DecimalFormat decimalFormat = new DecimalFormat(",##0.00");
        if (!TextUtils.isEmpty(money)) {
            BigDecimal bigDecimal = new BigDecimal(money);
            money = decimalFormat.format(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
        } else {
            money = "";
        }
        return money;
    }

    /**
     * 格式化整数、小数到整数，去除小数点
     *
     * @param decimal 整数、小数(四舍五入)
     *                如 182.0000 、1234567.234234 、1984
     * @return 182 、1,234,567 、1,984
     */
    public static String formatInteger(String decimal) {
        DecimalFormat decimalFormat = new DecimalFormat(",##0");
        // Whole-number output with grouping. Examples: "1234567.234234" gives "1,234,567" and
        // "1984.5" gives "1,985".
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        if (!TextUtils.isEmpty(decimal)) {
            BigDecimal bigDecimal = new BigDecimal(decimal);
            decimal = decimalFormat.format(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
        } else {
            decimal = "";
        }
        return decimal;
    }

    /**
     * 格式化整数、小数到带有两位小于的文本
     *
     * @param decimal 小数、整数
     *                如 182.0000 、1234567.234234 、1984
     * @return 182.00 、1234567.23 、1984.00
     */
    public static String formatDecimal(String decimal) {
        // No grouping separator. Example: "1984" gives "1984.00".
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        if (!TextUtils.isEmpty(decimal)) {
            BigDecimal bigDecimal = new BigDecimal(decimal);
            decimal = decimalFormat.format(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
        } else {
            decimal = "";
        }
        return decimal;
    }

    /***
     * 属性除法
     * @param dividend 被除数
     * @param divisor 除数
     * @return 精确到2位小数
     */
    public static BigDecimal divideDecimal(String dividend, String divisor) {
        // ROUND_UP rounds away from zero at the second decimal, so "10"/"3" gives 3.34. A zero
        // divisor throws ArithmeticException.
        BigDecimal exactDividend = new BigDecimal(dividend);
        BigDecimal exactDivisor = new BigDecimal(divisor);
        //ROUND_UP 直接加1
        return exactDividend.divide(exactDivisor, 2, BigDecimal.ROUND_UP);
    }

    /***
     * 属性乘法
     * @param multiplicand 被乘数
     * @param multiplier 乘数
     * @return 积的字符串
     */
    public static String multiplyToString(String multiplicand, String multiplier) {
        // The scales of the two factors add, so "1.5" times "2.0" gives "3.00".
        return new BigDecimal(multiplicand).multiply(new BigDecimal(multiplier)).toString();
    }
    
    public static BigDecimal  multiplyDecimal(String multiplicand,String multiplier){
        return new BigDecimal(multiplicand).multiply(new BigDecimal(multiplier));
    }

    /***
     * 整数乘法
     * @param multiplicand 被乘数
     * @param multiplier 乘数
     * @return 积的字符串
     */
    public static String multiplyInts(int multiplicand, int multiplier) {
        // The ints become BigDecimal through their decimal strings, so the product cannot
        // overflow: 70000 times 70000 gives "4900000000".
        return new BigDecimal(multiplicand + "").multiply(new BigDecimal(multiplier + "")).toString();
    }

    /***
     * 整数减法
     * @param minuend 被减数
     * @param subtractor 减数
     * @return 差的字符串
     */
    public static String subtractInts(int minuend, int subtractor) {
        // Exact as well: Integer.MIN_VALUE - 1 gives the true negative value instead of wrapping
        // around.
        return new BigDecimal(minuend + "").subtract(new BigDecimal(subtractor + "")).toString();
    }

    /***
     * 属性减法
     * @param minuend 被减数
     * @param subtractor 减数
     * @return 差的字符串
     */
    public static String subtractToString(String minuend, String subtractor) {
        return new BigDecimal(minuend).subtract(new BigDecimal(subtractor)).toString();
    }

    public static String addToString(String augend, String addend) {
        // The result takes the larger scale of the two, e.g. "1.5" + "2" gives "3.5".
        return new BigDecimal(augend).add(new BigDecimal(addend)).toString();
    }
    
    
    /***
     * 在数组中找到文本的位置
     * @param strings 字符串型数组
     * @param string  要查找的文本
     * @return 包含文本的位置，没有就返回-1
     */
    public static int indexOf(String[] strings, String string) {
        // TextUtils.equals treats two nulls as equal; a null array throws NullPointerException.
        for (int i = 0; i < strings.length; i++) {
            if (TextUtils.equals(string, strings[i])) {
                return i;
            }
        }
        return -1;
    }
    
    /***
     * 格式化时间间隔
     * @param startTimeStamp 开始时间戳
     * @param endTimeStamp   结束时间戳
     * @return 由 毫秒时间戳差格式化的时长，结束早于开始时返回"-1"
     */
    public static String formatDuration(long startTimeStamp, long endTimeStamp){
        // Both values go through toMillisString, so a 10-digit value in seconds is scaled to
        // milliseconds while other lengths are taken as they are.
        long diff = Long.parseLong(toMillisString(endTimeStamp+""))-Long.parseLong(toMillisString(startTimeStamp+"")) ;
        String duration="-1";
        if(diff >= 0){
            long day = diff/(24*60*60*1000);
            long hour = (diff/(60*60*1000)-day*24);
            long min = ((diff/(60*1000))-day*24*60-hour*60);
            long s = (diff/1000-day*24*60*60-hour*60*60-min*60);
            // Days are split off first, so hour stays below 24. Example: a diff of 90061000 ms is
            // 1 day, 1 h, 1 min, 1 s and gives "01天01时01分01秒".
            duration = String.format("%1$02d天%2$02d时%3$02d分%4$02d秒", day,hour,min,s);
        }
        return duration;
    }
}
