/*
 * Builds a readable device name from Build.MANUFACTURER and Build.MODEL.
 */
package com.talvelor;

import android.os.Build;
import android.text.TextUtils;

public class DeviceNameHelper {
    /**
     * Uppercases the first letter of each whitespace-separated word and leaves the rest as is;
     * null or empty input is returned unchanged. Example: "4k tv" gives "4K Tv", since a leading
     * non-letter keeps the flag set.
     */
    private static String capitalizeWords(String word) {
        if (TextUtils.isEmpty(word)) {
            return word;
        }

        char[] characters   = word.toCharArray();
        boolean uppercase   = true;
        String converted    = "";

        for (char character : characters) {
            if (uppercase && Character.isLetter(character)) {
                character = Character.toUpperCase(character);
                uppercase = false;
            }
            else if (Character.isWhitespace(character)) {
                uppercase = true;
            }

            converted += character;
        }

        return converted;
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model        = Build.MODEL;
        // Case-sensitive prefix test: manufacturer "maker" with model "maker x1" returns "Maker
        // X1".
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        }
        else if (manufacturer.equalsIgnoreCase("HTC")) {
            // make sure "HTC" is fully capitalized.
            return "HTC " + model;
        }
        return (capitalizeWords(manufacturer) + " " + model);
    }
}
