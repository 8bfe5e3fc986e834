// Stand-in for the font-pack library's ad-style setting (app.ads.ImagePicker). The library is not
// available (see com.bazooka.libpackfonts.FontsManagerActivity), so the category is only kept.
package app.ads;

import android.content.Context;

public class ImagePicker {
    private static PickerCategory category;

    public static void setCategory(Context context, PickerCategory pickerCategory) {
        category = pickerCategory;
    }
}
