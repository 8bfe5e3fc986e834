// Stand-in for the ad-style tag the font-pack library reads (app.ads.PickerCategory).
package app.ads;

public enum PickerCategory {
    PICK_IMAGE_CATEGORY
}
