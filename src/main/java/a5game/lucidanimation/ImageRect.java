package a5game.lucidanimation;

/**
 * A rectangle cut from an image file, in the image's pixels, with the size it is drawn at.
 */
public class ImageRect {
    /**
     * x and y give the top left within the image.
     */
    public int x;
    public int y;
    public int width;
    public int height;
    public float drawWidth;     // width at the file's scale
    public float drawHeight;    // height at the file's scale
}
