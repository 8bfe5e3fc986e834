// Stand-in for the publisher's font-pack downloader (com.bazooka.libpackfonts.FontsManagerActivity).
// Its pack list comes from the publisher's server, which is not available and not served by the
// content server here; with no packs to offer it closes at once with RESULT_CANCELED, and the text
// editor reloads the fonts it already has.
package com.bazooka.libpackfonts;

import android.app.Activity;
import android.os.Bundle;

public class FontsManagerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
