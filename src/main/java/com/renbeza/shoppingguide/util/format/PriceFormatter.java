package com.renbeza.shoppingguide.util.format;

import java.math.BigDecimal;

/**
 * 价格文本处理
 */
public class PriceFormatter {

    /**
     * 价格文本转数值, 空或非数字为 0
     */
    public static double parsePrice(String price) {
        try {
            return Double.parseDouble(price);
        } catch (Exception e) {
            return 0;
        }
    }

    public static double toDouble(String price) {
        return parsePrice(price);
    }

    public static double parseDouble(String price) {
        return parsePrice(price);
    }

    /**
     * 去掉末尾的 0: "89.00" -> "89", "9.90" -> "9.9"
     */
    public static String formatPrice(String price) {
        // Parsing first means unreadable text formats as "0". valueOf goes through the double, so
        // "89.00" becomes 89.0 and then "89".
        return BigDecimal.valueOf(parsePrice(price)).stripTrailingZeros().toPlainString();
    }
}
