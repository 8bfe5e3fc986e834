/*
 * Holds the app's shared constants: intent and bundle keys, request and result codes, preference
 * keys, folder paths under the public DCIM directory, asset path templates and content-server
 * URLs. Values that are literals are compile-time constants, so javac copies them into every class
 * that uses them, and changing one means recompiling those classes. Values built from method calls
 * or system properties are set once, in textual order, when the class is first loaded. Later
 * fields read earlier ones, so derived paths and URLs must stay below what they depend on.
 */
package com.LorriLor.VideoSlideshow.global;

import android.os.Environment;

import common.util.ImageLoader;

public class GlobalDef {
    public static final String ACTION_CHANGER_THEME_STICKER = "ACTION_CHANGER_THEME_STICKER";
    public static final String BUNDLE_FROM_VIDEO_EDITOR = "VIDEO_EDITOR";

    public static final String PROVIDER = "com.videomaker.videoslideshow.videoeditor.provider";

    public static final int DEFAULT_TIME_BETWEEN_IMG = 5;
    public static final int WIDTH_STAND = 720;
    public static final int WIDTH_STAND_FULL_HD = 1080;
    public static final int HEIGHT_STAND = 1280;
    public static final int QUALITY_VIDEO_480 = 480;
    public static final int QUALITY_VIDEO_720 = 720;
    public static final int QUALITY_VIDEO_1080 = 1088;
    public static final int ONE_SECOND = 1000;
    /**
     * Two seconds in milliseconds, the same unit as ONE_SECOND.
     */
    public static final int DELAY_SPLASH = 2 * 1000;
    public static final int REQUEST_CODE_CAMERA = 111;
    public static final String KEY_RESULT_OF_MAKING_VIDEO = "key_result_of_making_video";
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_MUSIC = 0x65;
    public static final String KEY_MUSIC = "music";
    public static final String KEY_VIDEO = "video";
    public static final String KEY_TYPE = "type";
    public static final int TYPE_MY_VIDEO = 0;
    public static final int TYPE_TRIMMER = 1;
    public static final int TYPE_JOIN = 2;
    public static final String TYPE_MP3 = "MP3";
    public static final String TYPE_VIDEO = "VIDEO";
    public static final String MP3_ZING_FOLDER = "ZingMp3";
    public static final String MP3_ZING_FOLDER_SPACED = "Zing MP3";
    public static final String MP3_FORMAT = ".mp3";
    public static final String BUNDLE_THEME_DOWNLOAD_THEME = "BUNDLE_THEME_DOWNLOAD_THEME";
    public static final String BUNDLE_THEME_DOWNLOAD_POSITION = "BUNDLE_THEME_DOWNLOAD_POSITION";
    public static final String KEY_DOWNLOAD_THEME_SUCCESS = "KEY_DOWNLOAD_THEME_SUCCESS";
    public static final int VALUE_DOWNLOAD_THEME_SUCCESS = 2019;
    /**
     * Picked once at class load from ImageLoader.isVietnamese(), so it keeps that first result for
     * the life of the process and is not a compile-time constant.
     */
    public static final String THEME_DEFAULT = ImageLoader.isVietnamese() ? "Trái Tim" : "The Love";


    public static final int FACEBOOK_DELAY_TIME = 800;

    // key Intent
    public static final String KEY_OFF_INTRO = "KEY_OFF_INTRO";
    public static final String KEY_APP_NAME_RATE = "KEY_APP_NAME_RATE";
    public static final String KEY_APP_NAME_RATE_MAIN = "KEY_APP_NAME_RATE_MAIN";

    // Preference
    public static final String SHARED_SAVE_RATE = "SHARED_SAVE_RATE";
    public static final String SHARED_THE_FIRST_RATE = "SHARED_THE_FIRST_RATE";


    public static final String BUNDLE_LIST_CHOSEN_PHOTO = "BUNDLE_LIST_CHOSEN_PHOTO";
    public static final String NAME_STORE = "Northwind+Labs";
    public static final String BUNDLE_CHECK_DOWNLOAD_STICKER = "BUNDLE_CHECK_DOWNLOAD_STICKER";
    public static final String BUNDLE_LIST_DOWNLOAD_STICKER = "BUNDLE_LIST_DOWNLOAD_STICKER";
    public static final String BUNDLE_POSITION_DOWNLOAD_STICKER = "position";

    public static final String ACTION_VIDEO_GALLERY = "ACTION_VIDEO_GALLERY";

    public static final String KEY_NAME_PREFERENCES = "music_video_maker";
    public static final String KEY_BUNDLE_RENDER_VIDEO = "KEY_BUNDLE_RENDER_VIDEO";
    public static final int KEY_RESULT_CODE_CHECK_BACK_HOME = 333;
    public static final String KEY_AFTER_MAKING_VIDEO = "key_after_making_video";

    //E-mail Feedback
    public static final String EMAIL_FEEDBACK = "feedback@northwind.example";
    public static final String MAIL_SUBJECT = "Feedback ";

    /**
     * The only public field here that is not final, so any code can reassign it at run time.
     */
    public static String MUSIC_VIDEO_MAKER = "com.northwind.videoeditor.musicvideomaker";
    public static final String CAT_FACE = "com.northwind.photoeditor.catface";

    /**
     * Android's media scanner skips a directory that holds a file with this name, keeping working
     * files out of the gallery.
     */
    public static final String NO_MEDIA_NAME = ".nomedia";
    /**
     * Ends with the query parameter name, so a package name is appended directly, e.g.
     * BASE_GOOGLE_PLAY + CAT_FACE.
     */
    public static final String BASE_GOOGLE_PLAY = "https://play.google.com/store/apps/details?id=";
    public static final String URL_PRIVACY = "https://northwindstudio.example/2020/06/26/privacy-policy/";

    public static final String OUTPUT_FOLDER_NAME = "ProVideoMaker";
    /**
     * Concatenating the returned File uses its path string, giving an absolute path with no
     * trailing slash: the public DCIM directory, then "/", then OUTPUT_FOLDER_NAME. Every folder
     * constant below derives from this value at class load.
     */
    public static final String DEFAULT_FOLDER_OUTPUT = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM) + "/" + OUTPUT_FOLDER_NAME;

    public static final String DEFAULT_MUSIC = "Bemylife.mp3";
    /**
     * The subfolder names begin with '.', so they are hidden in ordinary listings. The zip and
     * audio paths end in '/', but the temp, extract, mvm_temp and fonts paths do not, so callers
     * must add a separator before file names for those four.
     */
    public static final String DEFAULT_FOLDER_OUTPUT_ZIP = DEFAULT_FOLDER_OUTPUT + "/.zip/";
    public static final String FOLDER_AUDIO = DEFAULT_FOLDER_OUTPUT + "/.Audio/";
    public static final String DEFAULT_FOLDER_OUTPUT_TEMP = DEFAULT_FOLDER_OUTPUT + "/.Temp";
    public static final String PATH_FOLDER_EXTRACT = DEFAULT_FOLDER_OUTPUT + "/.extract";
    public static final String TEMP_FOLDER = DEFAULT_FOLDER_OUTPUT+"/.mvm_temp";
    public static final String FOLDER_SAVE_FONT_EXTRACT = DEFAULT_FOLDER_OUTPUT + "/.Fonts";

    //Key for save To Home Screen
    public static final String KEY_SAVE_TO_HOME = "save_to_home_screen";
    public static final String KEY_REMAKE_VIDEO = "key_remake_video";

    //time show ads
    public static final int TIME_TO_SHOW_FB_FULL = 20000; //ms
    //number show facebook Ad first
    public static final int NUM_REQUEST_FB_AD_FIRST = 3;
    //First Load Sticker
    public static final int LIMIT_STICKER_PAGE_LOAD = 3;

    public static final int DEFAULT_MUSIC_DURATION = 58;
    public static final int MAIN_EXIT_DELAY = 2000;

    /**
     * A relative text path with no leading slash, built without Environment, unlike
     * DEFAULT_FOLDER_OUTPUT.
     */
    public static final String FILE_SD_CARD = "sdcard/DCIM/";
    public static final int TIME_DELAY_RENDER_VIDEO = 5000;
    /**
     * Each request code here is paired with a result code one higher: 110/111, 102/103, 106/107,
     * 108/109 and 112/113.
     */
    public static final int MY_REQUEST_CODE_CHECK_SUCCESS = 110;
    public static final int MY_RESULT_CODE_CHECK_SUCCESS = 111;
    public static final int MY_REQUEST_CODE_CHOOSE_MUSIC = 102;
    public static final int MY_RESULT_CODE_CHOOSE_MUSIC = 103;

    public static final int MY_REQUEST_CODE_TEXT = 106;
    public static final int MY_RESULT_CODE_TEXT = 107;

    public static final int MY_REQUEST_CODE_STICKER = 108;
    public static final int MY_RESULT_CODE_STICKER = 109;

    public static final int MY_REQUEST_CODE_FILTER = 112;
    public static final int MY_RESULT_CODE_FILTER = 113;
    /**
     * A result code with no matching request code in this class.
     */
    public static final int MY_RESULT_CODE_FONT_DOWNLOAD = 128;
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 0x66;

    /**
     * 0xCA is 202 in decimal.
     */
    public static final int CAMERA_CAPTURE_VIDEO_REQUEST_CODE = 0xCA;

    public static final String SHARE_CACHED_RELOAD_LIST_THEME = "RELOAD_LIST_THEME";
    public static final String SHARE_CACHED_RELOAD_LIST_STICKER = "RELOAD_LIST_STICKER";
    public static final String SHARE_CACHE_STICKER_NEW = "SHARE_CACHE_STICKER_NEW";


    public static final int COUNT_DEFAULT_ASSETS_FONT = 10;

    public static final int ITEM_SHOW_AD_INDEX = 1;
    public static final int ITEM_SHOW_AD_INDEX_ALBUM_VIDEO = 1;
    public static final int ITEM_SHOW_AD_INDEX_MUSIC = 2;
    public static final int ITEM_SHOW_AD_INDEX_MY_VIDEO = 1;

    public static final int COUNT_RENDER_VIDEO_DELAY = 5;

    public static final String KEY_DURATION = "duration";
    public static final String KEY_HAS_CONVERT_AUDIO = "has_convert_audio";

    /**
     * The content server's address, ending in '/': the system property app.server when set (the
     * start and the tests point it at the stub server), else the given address. Read once.
     */
    private static final String SERVER = System.getProperty("app.server");
    public static final String API_IP = SERVER != null ? SERVER : "http://203.0.113.10/";

    /**
     * The country lookup: the given address, or the content server's "country" when app.server is set.
     */
    public static final String URL_COUNTRY = SERVER != null ? SERVER + "country" : "https://ipinfo.io/country";

    /**
     * Appends "App/VideoEditor/" with no separator, so it depends on API_IP ending in '/'. The
     * theme, sticker-thumb and music URLs are built on top of it.
     */
    public static final String ROOT_API = API_IP + "App/VideoEditor/";

    public static final int ID_THEME_NONE = 0;
    public static final int ID_THEME_OFFLINE = 1;

    public static final boolean VIDEO_REWARD_IS_ONLY_ADMOB = true;

    public static final int HOUR_EVERY_CHECK_OPEN_APP_INTERVAL = 12;

    public static final int PUSH_NO_LONGER_USER_DAY = 2;

    public static final int TIME_DELAY_MENU_IMAGE = 2000;

    public static final String SHARF_CACHE_CHECK_UPDATE = "CHECK_UPDATE";
    /**
     * Spells out the same prefix as ROOT_API instead of reusing it, and has no trailing slash.
     */
    public static final String URL_TAB_ICON = API_IP + "App/VideoEditor/Stickers/Sticker_Tab_Icon";


    // Theme
    public static final String URL_ROOT_THEME = ROOT_API + "Themes";
    public static final String URL_THEME_THUMB = URL_ROOT_THEME + "/Thumb/";
    /**
     * A String.format template: the %s takes the theme's file name under the Source folder.
     */
    public static final String URL_THEME_ZIP = URL_ROOT_THEME + "/Source/%s";
    public static final String URL_FOLLOW_FACEBOOK = "https://facebook.example/SampleVideoMakerPage/";
    public static final String URL_ID_FOLLOW_FACEBOOK = "fb://page/100000000000000";

    /**
     * Like the temp and font folders, this path has no trailing slash.
     */
    public static final String FOLDER_SAVE_ZIP = DEFAULT_FOLDER_OUTPUT + "/.Pack";

    public static final boolean ENABLE_DECREASE_RPM = false;
    public static final int TIME_DELAY_DECREASE_RPM = 2000;

    public static final String KEY_IS_SHOW_FULL_AD_HOUSE = "SHOW_FULL_AD_HOUSE";

    public static final String SHARF_IS_SHOW_FULL_DIALOG_AD_HOUSE = "IS_SHOW_FULL_DIALOG_MY_ADS";

    public static final String SHARF_RELOAD_TIMER_SHOW_FULL_AD = "RELOAD_TIMER_SHOW_FULL_AD";

    public static final String SHARF_CACHE_APP_UPDATE = "APP_UPDATE";
    public static final String SHARF_CACHED_ENABLE_DECREASE_RPM = "RELOAD_ENABLE_DECREASE_RPM";

    public static final String SHARF_CACHED_TIME_DELAY_RPM = "RELOAD_TIME_DELAY_RPM";
    public static final String SHARF_RELOAD_LIST_AUDIO = "RELOAD_LIST_AUDIO";

    public static final String SHARF_RELOAD_TIMER_OPEN_ADS = "BETWEEN_SHOW_OPEN_AD";
    public static final String SHARF_FIRST_OPEN_APP = "FIRST_OPEN_APP";

    public static final String SHARE_PREFS_CACHE_LOCALE = "CACHE_LOCALE_APP";

    public static final String SHARE_PREFS_CACHE_NAVIGATE_APP = "CACHE_NAVIGATE_APP";
    public static final String SHARE_PREFS_LAST_OPEN_APP = "LAST_OPEN_APP";

    public static final String SHARE_PREFS_CACHE_AD_PARAMS = "CACHE_AD_PARAMETERS";

    /**
     * Gives the same folder name as DEFAULT_FOLDER_OUTPUT, but as a relative path ending in '/'.
     */
    public static final String PATH_SAVE_VIDEO = FILE_SD_CARD + OUTPUT_FOLDER_NAME + "/";


    /**
     * A String.format template whose %s takes the icon file name.
     */
    public static final String URL_TAB_STICKER_ICON_ASSET = "file:///android_asset/stickers/Sticker_Icon/%s";
    /**
     * The choice between the VI subfolder and the plain folder is made once at class load, the
     * same way as THEME_DEFAULT.
     */
    public static final String URL_TAB_STICKER_ICON_ARTWORK_ASSET = ImageLoader.isVietnamese()
            ? "file:///android_asset/stickers/ARTWORKS/Sticker_Icon/VI/%s"
            : "file:///android_asset/stickers/ARTWORKS/Sticker_Icon/%s";
    public static final int TAB_STICKER_ICON_W = 385;
    public static final int TAB_STICKER_ICON_H = 250;
    public static final int COLUMNS_GRID_STICKER = 5;

    /**
     * These templates take a folder name, then an int index, in that order. For example,
     * String.format(URL_IMAGE_STICKER_ASSET, "Love", 3) gives ".../stickers/Love/image_3.png".
     * Passing a non-integer for %d throws IllegalFormatConversionException.
     */
    public static final String URL_IMAGE_STICKER_ASSET = "file:///android_asset/stickers/%s/image_%d.png";
    public static final String URL_IMAGE_STICKER_ARTWORK_ASSET = "file:///android_asset/stickers/ARTWORKS/%s/artwork_%d.png";
    /**
     * The same sticker paths as the two templates above, but relative to the asset root with no
     * file URL prefix.
     */
    public static final String URI_PATH_DOWNLOAD_ASSET_STICKER = "stickers/%s/image_%d.png";
    public static final String URI_PATH_DOWNLOAD_ASSET_STICKER_ARTWORK = "stickers/ARTWORKS/%s/artwork_%d.png";

    public static final String TYPE_STICKER_COLORFUL = "COLORFUL";
    public static final String TYPE_STICKER_ARTWORK = "ARTWORK";

    /**
     * Relative, with no leading slash and no API_IP, so a caller must join it to a base that ends
     * in '/'.
     */
    public static final String URL_GET_LIST_STICKER_VIDEO = "App/VideoEditor/" + "Stickers" + "/VideoMaker_Northwind_Stickers.php";
    public static final String URL_LIST_STICKER_THUMB = ROOT_API + "Stickers/Sticker_List_Thumb/";

    /**
     * Has no trailing slash, so the sticker sub-URLs below each start with '/' and end with '/' so
     * file names can follow.
     */
    public static final String URL_ROOT_STICKER = API_IP + "App/VideoEditor/Stickers";
    public static final String URL_ZIP_STICKER = URL_ROOT_STICKER + "/Sticker_Zip/";
    public static final String URL_THUMB_PACK = URL_ROOT_STICKER + "/Sticker_IMG_Pack/";

    /**
     * Ends with '/', ready for a file name to be appended.
     */
    public static final String URL_MUSIC = ROOT_API + "Music/Source/";

}
