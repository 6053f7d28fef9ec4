// Stand-in for the maker's shared library (com.brivitra.dream.common.utils): string helpers.
package com.brivitra.dream.common.utils;

public class StrUtils {

    /** the mobile as shown to the member; this project stores mobiles as given (nothing here encrypts them), so it is returned as is */
    public static String decryptedText(String text) {
        return text;
    }
}
