/*
 * Lays text out into rows for drawing with an XFont1, wrapping at a pixel width and honouring
 * inline style tags. formatText scans the text once with a stack of open styles and fills content
 * with one vector per row, holding Style entries and String segments in order. The drawLine
 * methods replay a row left to right, switching style at Style entries and moving x on by each
 * segment's width.
 */
package a5game.common.styledtext;

import a5game.common.XFont1;

import android.graphics.Canvas;

import java.util.Stack;
import java.util.Vector;

/**
 * 样式文本类，按行宽自动分行，支持样式标签
 */

public class StyledText {

    /**
     * A width of zero or less turns wrapping off and leaves lineWidth at 0, so rows then break
     * only at newline characters.
     */
    public StyledText(String text, int width, XFont1 xFont, Style defaultStyle) {
        if (width <= 0) {
            bCheckLineWidth = false;
        } else {
            lineWidth = width;
            bCheckLineWidth = true;
        }

        this.xFont = xFont;
        this.defaultStyle = defaultStyle;

        content = new Vector<Vector<Object>>();

        formatText(text);
    }

    public void clearContent() { // 清除内容
        if (content != null) {
            content.removeAllElements();
        }
    }

    public void cycle() {
    }

    public void draw(Canvas g, float x, float y) {

    }

    /**
     * Rows are stacked one font height apart, so row 2 starts at y + 2 * height.
     */
    public void drawLine(Canvas g, float x, float y) {
        for (int i = 0; i < content.size(); i++) {
            drawLine(g, content.elementAt(i), x, y + xFont.getHeight() * (float) i);
        }
    }

    public void drawLine(Canvas g, int rowIndex, float x, float y) { // 显示一行内容，rowIndex表示第几行
        if (rowIndex >= 0 && rowIndex < content.size()) {
            drawLine(g, content.elementAt(rowIndex), x, y);
        }
    }

    /**
     * Drawing starts from a fresh Style and switches only on entries whose type is 1; other Style
     * entries in the row are ignored here.
     */
    public void drawLine(Canvas g, Vector<?> rowContent, float x, float y) { // 显示一行内容
        Style style = new Style();

        for (int i = 0; i < rowContent.size(); i++) {
            Object data = rowContent.elementAt(i); // 获取格式化数据

            if (data instanceof Style) { // 设置颜色，只采用起始标签的样式
                Style rowStyle = (Style) data;

                if (rowStyle.type == 1) {
                    style = rowStyle;
                }
            } else if (data instanceof String) { // 显示字符串
                xFont.drawString(g, (String) data, x, y
                        , style.fontColor, style.backColor, style.fontType);
                x += xFont.stringWidth((String) data);
            }
        }
    }

    /**
     * rowWidth holds the width of segments already flushed into the current row, while rowText
     * collects characters not yet flushed. A row is opened at the top of the loop whenever bNewRow
     * is set.
     */
    public void formatText(String text) {
        Vector<Object> rowContent = null; // 存储格式化后一行的数据
        Stack<Style> styleStack = new Stack<Style>();

        if (defaultStyle == null) {
            defaultStyle = new Style();
        }

        styleStack.push(defaultStyle);

        boolean bNewRow = true; // 表示是新的一行的开始
        StringBuffer rowText = null;
        Object lastStyle = null;

        int rowWidth = 0; // 当前行的宽度
        int i = 0;
        char ch = 0;
        int tempRowWidth = 0;
        Style tempStyle;
        content.removeAllElements();

        // The loop runs one step past the last character so that pending text is flushed as the
        // final segment. Empty text therefore gives one row holding the default style and an empty
        // string.
        while (i <= text.length()) {
            if (bNewRow) {
                rowContent = new Vector<Object>(); // 新的一行,进行清空
                // Each row begins with the style on top of the stack, so a tag left open across a
                // break still colours the next row.
                rowContent.addElement(styleStack.peek());
                rowWidth = 0;
                rowText = new StringBuffer();

                // A Character here is the one that overflowed the previous row, and it becomes the
                // first character of this row.
                if (lastStyle != null) {
                    if (lastStyle instanceof Character) {
                        rowText.append(((Character) lastStyle).charValue());
                    } else if (lastStyle instanceof Style) {

                    }

                    lastStyle = null; // 清空上一行遗留的字符
                }

                content.addElement(rowContent);

                bNewRow = false;
            }

            if (i == text.length()) { // 添加字符串
                rowContent.addElement(rowText.toString());
                break;
            }

            ch = text.charAt(i);
            boolean addToText = false;

            // The newline itself is never stored. For "ab\n" the loop then opens a second row that
            // gets only an empty string.
            if (ch == '\n') {
                if (rowText.length() > 0) {
                    rowContent.addElement(rowText.toString());
                }

                bNewRow = true;
                i++;
                continue;
            }

            if (ch != '<') {
                addToText = true;
            } else {
                // A '<' counts as plain text in any of these cases: it is the last character, the
                // next character gives a negative getFlagID, no later '>' exists, or createStyle
                // returns null for the tag body.
                if (i + 1 >= text.length() || Style.getFlagID(text.charAt(i + 1)) < 0) {
                    addToText = true;
                } else { // 是标签数据
                    int flagEnd = text.indexOf('>', i);
                    tempStyle = flagEnd >= 0 ? Style.createStyle(text.substring(i + 1, flagEnd)) : null;

                    if (tempStyle == null) {
                        addToText = true;
                    } else {
                        if (tempStyle.type == 0) { // 结束标签
                            if (rowText.length() > 0) { // 标签之前存在文字
                                rowContent.addElement(rowText.toString());
                                rowWidth += xFont.stringWidth(rowText.toString());
                                rowText = new StringBuffer();
                            }

                            // The default style at the bottom is never popped, so an unmatched
                            // closing tag leaves the stack at one element.
                            if (styleStack.size() > 1) {
                                styleStack.pop();
                            }

                            rowContent.addElement(styleStack.peek());
                            i = flagEnd + 1; // 更新当前字符索引值
                        } else if (tempStyle.type == 1) { // 起始标签
                            if (rowText.length() > 0) { // 标签之前存在文字
                                rowContent.addElement(rowText.toString());
                                rowWidth += xFont.stringWidth(rowText.toString());
                                rowText = new StringBuffer();
                            }

                            rowContent.addElement(styleStack.push(tempStyle));
                            i = flagEnd + 1;
                        }
                    }
                }
            }

            if (addToText) {
                // This is the candidate width: flushed segments plus pending text plus the new
                // character. With lineWidth 100, rowWidth 60, pending 30 and a 12-pixel character
                // it is 102, so the row breaks.
                tempRowWidth = xFont.stringWidth(rowText.toString()) + rowWidth + xFont.charWidth(ch);

                if (bCheckLineWidth && tempRowWidth > lineWidth) { // 应该分行
                    if (rowText.length() > 0) {
                        rowContent.addElement(rowText.toString()); // 添加文本
                    }

                    // The index still advances below, and the character is replayed at the start
                    // of the next row, so it is not lost.
                    lastStyle = Character.valueOf(ch);
                    bNewRow = true;
                } else {
                    rowText.append(ch);

                    // Flushing and breaking here stops the end-of-text check at the top of the
                    // loop from adding the same text a second time.
                    if (i == text.length() - 1) {
                        rowContent.addElement(rowText.toString());
                        break;
                    }
                }

                i++;
            }
        } //-- 结束循环
    }

    public int getLineNum() {
        return content == null ? 0 : content.size();
    }

    public int getLineWidth(int line) {
        return line < 0 || line >= content.size() ? 0 : getLineWidth(content.elementAt(line));
    }

    public int getLineWidth(Vector<?> text) {
        int lineWidth = 0;

        for (int i = 0; i < text.size(); i++) {
            Object obj = text.elementAt(i);

            if (obj instanceof String) {
                lineWidth += xFont.stringWidth((String) obj);
            }
        }

        return lineWidth;
    }

    public int getWidth() {
        return lineWidth;
    }

    public void setContent(String text) {
        clearContent();
        formatText(text);
    }

    protected Vector<Vector<Object>> content; // 内容(List<List<Style/String>>)
    protected int lineWidth;
    protected boolean bCheckLineWidth;
    protected Style defaultStyle;
    protected XFont1 xFont;
}
