/*
 * Checks how StyledText splits markup into rows and how it draws them. rows turns text.content
 * into one string, showing each Style as its colour in braces and ending each row with |, so a
 * whole parse can be compared at once. The drawing test subclasses Canvas to log each text and
 * rect call with its position, colour and typeface style.
 */
package a5game.common.styledtext;

import static org.junit.Assert.assertEquals;

import a5game.common.XFont1;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Vector;

// Robolectric's Paint measures one unit per character; its font is 35 high (ascent -28).
@RunWith(RobolectricTestRunner.class)
public class StyledTextTest {
    private final XFont1 font = new XFont1(20);

    private static String rows(StyledText text) {
        StringBuilder b = new StringBuilder();
        for (Vector<Object> row : text.content) {
            for (Object o : row) {
                b.append(o instanceof Style ? "{" + Integer.toHexString(((Style) o).fontColor) + "}" : o);
            }
            b.append('|');
        }
        return b.toString();
    }

    @Test
    public void wrapsAtWidthAndNewlineKeepingPlainLessThan() {
        // Width 6 wraps "abcdefgh" after six characters, the newline starts a new row, and a '<'
        // that opens no tag stays as text.
        assertEquals("{ffffffff}abcdef|{ffffffff}gh|{ffffffff}a<3<c>|",
                rows(new StyledText("abcdefgh\na<3<c>", 6, font, null)));
    }

    @Test
    public void opensClosesStylesAndDrawsRowsInTheirColours() {
        StyledText text = new StyledText("a<cff0000>bc</c>d\n<b8000ff00>e</b><f1>f", 2, font, null);
        // At width 2, a colour set in one row carries into the next, and each row begins with the
        // colour in force at its start.
        assertEquals("{ffffffff}a{ffff0000}b|{ffff0000}c{ffffffff}d|{ffffffff}{ffffffff}e{ffffffff}{ffffffff}f|",
                rows(text));

        final StringBuilder log = new StringBuilder();
        // The ShadowCanvas description lists no text, so this canvas logs the draws.
        Canvas canvas = new Canvas() {
            @Override
            public void drawText(String s, float x, float y, Paint p) {
                // y is divided by the 35 px font height so the log shows the row number instead of
                // pixels.
                log.append(s + " " + (int) x + "," + (int) y / 35 + " " + Integer.toHexString(p.getColor())
                        + " " + p.getTypeface().getStyle() + ";");
            }

            @Override
            public void drawRect(float l, float t, float r, float b, Paint p) {
                log.append("[" + Integer.toHexString(p.getColor()) + " " + l + "," + t + "," + r + "," + b + "]");
            }
        };
        text.drawLine(canvas, 10, 0);
        // The background rect spans x 10 to 11 (one character) and y 70 to 105 (row 2's 35 px); f
        // is drawn in typeface style 1 after <f1>.
        assertEquals("a 10,0 ffffffff 0;b 11,0 ffff0000 0;c 10,1 ffff0000 0;d 11,1 ffffffff 0;"
                + "[8000ff00 10.0,70.0,11.0,105.0]e 10,2 ffffffff 0;f 11,2 ffffffff 1;", log.toString());
    }
}
