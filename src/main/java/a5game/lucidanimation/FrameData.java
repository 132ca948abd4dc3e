package a5game.lucidanimation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.DataInputStream;
import java.util.Vector;

/**
 * A frame: image rectangles placed around an anchor. Each piece is drawn from the Bitmap of its
 * image file in the array the caller passes.
 */
public class FrameData {

    public FrameData(int id) {
        frameID = id;
    }

    /**
     * Unscaled, unrotated, unmirrored, at full alpha.
     */
    public void draw(Canvas g, Bitmap[] array, float x, float y) {
        draw(g, array, x, y, 1f, 1f, 0f, false, 1f);
    }

    public void draw(Canvas g, Bitmap[] array, float x, float y, boolean mirror) {
        draw(g, array, x, y, 1f, 1f, 0f, mirror, 1f);
    }

    /**
     * Draws with the anchor at x, y: scaled, then mirrored left to right, then rotated by rotation
     * degrees about the anchor; alpha runs from 0 to 1.
     */
    public void draw(Canvas g, Bitmap[] array, float x, float y
            , float scaleX, float scaleY, float rotation, boolean mirror, float alpha) {
        // The paint is shared, so every draw sets the alpha again; an alpha of 0.5 gives 127.
        paint.setAlpha((int) (alpha * 255));
        g.save();
        g.translate(x, y);
        g.rotate(rotation);
        // A negative x scale mirrors about the anchor, so pieces left of the anchor land on its
        // right.
        g.scale(mirror ? -scaleX : scaleX, scaleY);

        for (int i = 0; i < rects.length; ++i) {
            ImageRect rect = rects[i];
            // The source is in image pixels, the destination in scaled size and offset: at scale
            // 0.5, a 64-wide piece at offset -32 draws 32 wide from -16.
            src.set(rect.x, rect.y, rect.x + rect.width, rect.y + rect.height);
            dst.set(pieceX[i], pieceY[i], pieceX[i] + rect.drawWidth, pieceY[i] + rect.drawHeight);
            // Indexed by the piece's image file, so the array must follow the file's image order.
            g.drawBitmap(array[imageFiles[i]], src, dst, paint);
        }

        // Restoring undoes this frame's transform for whatever the caller draws next.
        g.restore();
    }

    public void drawRotate(Canvas g, Bitmap[] array, float x, float y, float angle, boolean mirror) {
        draw(g, array, x, y, 1f, 1f, angle, mirror, 1f);
    }

    public void drawZoom(Canvas g, Bitmap[] array, float x, float y, float ratio) {
        draw(g, array, x, y, ratio, ratio, 0f, false, 1f);
    }

    /**
     * Reads the pieces; their offsets take the scale set before.
     */
    public void load(DataInputStream dis, int version, Vector<ImageRectFile> imageRectFiles) throws Exception {
        // A negative count throws when the arrays are built.
        short pieceNum = dis.readShort();
        imageFiles = new int[pieceNum];
        rects = new ImageRect[pieceNum];
        pieceX = new float[pieceNum];
        pieceY = new float[pieceNum];

        for (int i = 0; i < pieceNum; ++i) {
            imageFiles[i] = dis.readShort();
            // The rectangle index counts within that image file's own rectangles.
            rects[i] = imageRectFiles.elementAt(imageFiles[i]).getImageRect(dis.readShort());
            // Offsets are scaled at load time, so a setScale after loading changes nothing until
            // the next load.
            pieceX[i] = dis.readShort() * scale;
            pieceY[i] = dis.readShort() * scale;
        }
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    // Drawing runs on one thread, so all frames share these.
    private static final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private static final Rect src = new Rect();
    private static final RectF dst = new RectF();

    public int frameID;         // 帧数据索引
    private int[] imageFiles;   // each piece's image file
    private ImageRect[] rects;  // each piece's rectangle
    private float[] pieceX;
    private float[] pieceY;
    float scale = 1f;
}
