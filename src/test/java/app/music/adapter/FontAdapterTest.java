/*
 * Builds FontAdapter from four fonts, two of whose paths cannot be read, and checks that the
 * typeface list stays aligned one to one with the fonts.
 */
package app.music.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.graphics.Typeface;

import com.LorriLor.VideoSlideshow.model.TextFont;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Each row of the font list shows its own font, also after a font that cannot be read. */
@RunWith(RobolectricTestRunner.class)
public class FontAdapterTest {

    @Test
    public void unreadableFontKeepsItsRow() {
        FontAdapter adapter = new FontAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(
                new TextFont("a", false, "font/ICIELPANTON-LIGHT_0.OTF"),
                new TextFont("b", false, "font/missing.ttf"),
                new TextFont("c", false, "font/dejavu_serif_bold.ttf"),
                new TextFont("d", false, "/no/such/font.ttf")));
        assertEquals(4, adapter.typefaces.size());
        // A missing asset (index 1) and a missing absolute path (index 3) fall back to
        // Typeface.DEFAULT, while the readable asset between them still gets its own typeface.
        assertSame(Typeface.DEFAULT, adapter.typefaces.get(1));
        assertNotSame(Typeface.DEFAULT, adapter.typefaces.get(2));
        assertSame(Typeface.DEFAULT, adapter.typefaces.get(3));
        // Four fonts give five items, and the extra row at position 4 has view type 1.
        assertEquals(5, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(4));
    }
}
