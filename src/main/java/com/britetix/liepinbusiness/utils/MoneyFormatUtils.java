/*
 * Formats an amount as a short Chinese string: below 1000 as a truncated integer, below 10000 in
 * thousands (千), and from 10000 in ten-thousands (万), with one decimal unless the amount divides
 * evenly.
 */
package com.britetix.liepinbusiness.utils;

public class MoneyFormatUtils {

    /**
     * Examples: 850.7 gives "850", 5000 gives "5千", 5500 gives "5.5千", 25000 gives "2.5万".
     * Negative amounts take the first branch, and NaN fails every comparison and returns an empty
     * string.
     */
    public static String getMoney(double entryMoney) {

        String strMoney = "";

        if (entryMoney < 1000) {
            strMoney = (int) entryMoney + "";
        } else if (entryMoney < 10000) {
            if (entryMoney % 1000 == 0) {
                strMoney = ((int) entryMoney) / 1000 + "千";
            } else {
                strMoney = String.format("%.1f", entryMoney / 1000) + "千";
            }
        } else if (entryMoney >= 10000) {
            if (entryMoney % 10000 == 0) {
                strMoney = ((int) entryMoney) / 10000 + "万";
            } else {
                strMoney = String.format("%.1f", entryMoney / 10000) + "万";
            }
        }

        return strMoney;
    }

    /*
     ** 匹配金额的显示方式（千和万）其中要显示单位
     *
     */
    public static String getMoneyAndUnit(double entryMoney,String type) {

        String strMoney = "";

        String unit = "";

        if ("0".equals(type)){
            unit = "/月";
        }else if ("1".equals(type)){
            unit = "/年";
        }else if ("2".equals(type)){
            unit = "/天";
        }else if ("3".equals(type)){
            unit = "/小时";
        }else {
            unit = "/月";
        }

        if (entryMoney < 1000) {
            strMoney = (int) entryMoney + unit;
        } else if (entryMoney < 10000) {
            if (entryMoney % 1000 == 0) {
                strMoney = ((int) entryMoney) / 1000 + "千"+ unit;
            } else {
                strMoney = String.format("%.1f", entryMoney / 1000) + "千"+ unit;
            }
        } else if (entryMoney >= 10000) {
            if (entryMoney % 10000 == 0) {
                strMoney = ((int) entryMoney) / 10000 + "万"+ unit;
            } else {
                strMoney = String.format("%.1f", entryMoney / 10000) + "万"+ unit;
            }
        }

        return strMoney;
    }

}
