/*
 * Checks that DeflateCompressor produces a stream that java.util.zip.Inflater restores to the
 * exact text, with its size reported in deflatedLength, and that CommonResources resolves ids
 * matching the generated R class.
 */
package com.umeng.socom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.umeng.socom.compress.DeflateCompressor;
import com.umeng.socom.resources.CommonResources;
import com.zenravio.lifetips.R;

import java.util.Random;
import java.util.zip.Inflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SocomTest {

    @Test
    public void deflateRoundTripAndEmptyInput() throws Exception {
        // The five Chinese characters add three-byte UTF-8, and seed 1 gives the same letters on
        // every run, so the text is always 30016 bytes.
        StringBuilder text = new StringBuilder("生活小贴士 ");
        Random random = new Random(1);
        for (int i = 0; i < 30000; i++) {
            text.append((char) ('a' + random.nextInt(26))); // beyond one 8192-byte chunk once packed
        }
        byte[] packed = DeflateCompressor.deflate(text.toString(), "UTF-8");
        assertEquals(packed.length, DeflateCompressor.deflatedLength);
        Inflater inflater = new Inflater();
        inflater.setInput(packed);
        // Four times the packed size must hold all 30016 bytes, or the single inflate call stops
        // early and finished() stays false.
        byte[] out = new byte[packed.length * 4];
        int n = inflater.inflate(out);
        assertTrue(inflater.finished());
        assertEquals(text.toString(), new String(out, 0, n, "UTF-8"));

        // Empty and null input both give null rather than an empty array.
        assertNull(DeflateCompressor.deflate("", "UTF-8"));
        assertNull(DeflateCompressor.deflate(null, "UTF-8"));
    }

    @Test
    public void commonResourcesFindTheIds() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(R.id.umeng_common_progress_text, CommonResources.getProgressTextId(context));
        assertEquals(R.id.umeng_common_progress_bar, CommonResources.getProgressBarId(context));
        assertEquals(R.id.umeng_common_title, CommonResources.getTitleId(context));
    }
}
