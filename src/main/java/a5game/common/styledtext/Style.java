package a5game.common.styledtext;

/**
 * A text style opened or closed by a tag in StyledText. Tags: {@code <cRRGGBB>} font colour and
 * {@code <bRRGGBB>} back colour in hex (eight digits give AARRGGBB), {@code <fN>} font type (a
 * Typeface style: 0 normal, 1 bold, 2 italic, 3 both), and {@code </...>} closes the latest one.
 * An opening tag sets its one field over the defaults.
 */
public class Style {
    private static final String FLAGS = "cbf/";

    /**
     * The flag's index, 0 or more for a character that may follow '<', -1 otherwise.
     */
    public static int getFlagID(char ch) {
        return FLAGS.indexOf(ch);
    }

    /**
     * The style of a tag, given the text between '<' and '>'; null when it is malformed.
     */
    public static Style createStyle(String tag) {
        Style style = new Style();

        try {
            // An empty tag maps to -1 and gives null, like an unknown flag.
            switch (tag.isEmpty() ? -1 : getFlagID(tag.charAt(0))) {
                case 0:
                    style.fontColor = parseColor(tag.substring(1));
                    break;
                case 1:
                    style.backColor = parseColor(tag.substring(1));
                    break;
                case 2:
                    style.fontType = Integer.parseInt(tag.substring(1));
                    break;
                case 3:
                    // A closing tag keeps the default fields; only its type marks it.
                    style.type = 0;
                    break;
                default:
                    return null;
            }
        } catch (NumberFormatException e) {
            return null;
        }

        return style;
    }

    private static int parseColor(String hex) {
        // Parsed as a long so that eight digits above 7fffffff don't overflow; the cast keeps the
        // low 32 bits.
        int color = (int) Long.parseLong(hex, 16);
        // Six digits get full alpha, so ff0000 becomes 0xffff0000; eight digits keep their own
        // alpha.
        return hex.length() > 6 ? color : color | 0xff000000;
    }

    public byte type = 1;               // 1 opens a style, 0 closes one
    public int fontColor = 0xffffffff;  // 字体颜色
    public int backColor = 0;           // 背景色, transparent draws no back
    public int fontType = 0;            // 字体样式
}
