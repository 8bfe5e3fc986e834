package common.util;

import java.util.Locale;

// Smallest part of helper core's common.util.ImageLoader that GlobalDef needs; core's file replaces it.
public class ImageLoader {

    public static boolean isVietnamese() {
        return "vi".equalsIgnoreCase(Locale.getDefault().getLanguage());
    }
}
