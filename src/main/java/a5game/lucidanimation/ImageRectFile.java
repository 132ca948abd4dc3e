package a5game.lucidanimation;

import java.io.DataInputStream;
import java.util.Vector;

/**
 * An image file and the rectangles cut from it.
 * <p>
 * The animation file that AnimationFile.load reads is gzip over DataOutputStream values (big
 * endian): int version, int animationInterval, int defaultFrameTime; short imageFileNum, each
 * {UTF fileName, short rectNum, each {short x, y, width, height}}; short frameNum, each {short
 * pieceNum, each {short imageFile, short rect, short x, short y}}, a piece's x, y being its top
 * left from the frame's anchor; short animationNum, each {short attackRange, short frameNum, each
 * {short frame, short frameTime}}. Indices count from 0 in the sets read before; version is not
 * used.
 */
public class ImageRectFile {

    public ImageRectFile(int id) {
        imageFileID = id;
        imageRectSet = new Vector<ImageRect>();
    }

    public ImageRectFile(int id, String fileName) {
        this(id);
        this.fileName = fileName;
    }

    /**
     * Throws for an index outside the rectangles that were read.
     */
    public ImageRect getImageRect(int index) {
        return imageRectSet.elementAt(index);
    }

    /**
     * Appends to the rectangles already held, so loading twice doubles the set.
     */
    public void load(DataInputStream dis, int version) throws Exception {
        // readUTF reads a two-byte length followed by modified UTF-8.
        fileName = dis.readUTF();

        // The count is signed; a negative one reads no rectangles.
        short rectNum = dis.readShort();

        for (int i = 0; i < rectNum; ++i) {
            ImageRect rect = new ImageRect();
            rect.x = dis.readShort();
            rect.y = dis.readShort();
            rect.width = dis.readShort();
            rect.height = dis.readShort();
            imageRectSet.addElement(rect);
        }

        // Drawn sizes take the scale set before load; after a later setScale, call refresh.
        refresh();
    }

    /**
     * Sets each rectangle's drawn size from the current scale.
     */
    public void refresh() {
        for (int i = 0; i < imageRectSet.size(); ++i) {
            ImageRect rect = imageRectSet.elementAt(i);
            // A 64 by 32 rectangle at scale 1.5 draws 96 by 48.
            rect.drawWidth = rect.width * scale;
            rect.drawHeight = rect.height * scale;
        }
    }

    public void setFile(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Leaves the rectangles alone until refresh applies the new scale.
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    public int imageFileID;     // 图片文件索引, its index in the Bitmap[] given to the draws
    public String fileName;     // 图片文件名
    private Vector<ImageRect> imageRectSet;
    float scale = 1f;
}
