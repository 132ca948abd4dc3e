/*
 * Loads a gzip-compressed animation asset into three linked collections (image rectangle files,
 * frame data and animations) and draws frames chosen by playback time. load reads them in that
 * order because frames are loaded against the image files and animations against the frames. The
 * draw methods look up an AnimationData, pick the frame for the given time and pass drawing to its
 * FrameData with the caller's bitmaps. The scale field, already multiplied by Common.imageScale,
 * is passed to image files and frames only while loading.
 */
package a5game.lucidanimation;

import a5game.common.Common;
import a5game.common.XTool;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;
import java.util.zip.GZIPInputStream;

public class AnimationFile {
    public AnimationFile() {
        imageRectFileSet = new Vector<ImageRectFile>();
        frameSet = new Vector<FrameData>();
        animationSet = new Vector<AnimationData>();

        // The global image scale applies even when no extra factor is given.
        scale = Common.imageScale;
    }

    public AnimationFile(float scale) {
        this();

        // For example, a factor of 2 with a global scale of 1.5 gives 3.
        this.scale = scale * Common.imageScale;
    }

    public void addImageFile(String imageFileName) {
        // Using the current size as the id keeps each file's id equal to its position in the set.
        ImageRectFile imageRectFile = new ImageRectFile(imageRectFileSet.size(), imageFileName);

        imageRectFileSet.addElement(imageRectFile);
    }

    /**
     * 绘制动画帧
     *
     * @return 是否绘制成功（false表示绘制失败）
     */
    public boolean drawAnimation(Canvas g, Bitmap[] array, int animationIndex, int animationTime
            , float x, float y, float scaleX) {
        // scaleX is used for both axes, with no rotation, no mirroring and full opacity.
        return drawAnimation(g, array, animationIndex, animationTime
                , x, y, scaleX, scaleX, 0f, false, 1f);
    }

    /**
     * 绘制动画帧
     *
     * @return 是否绘制成功（false表示绘制失败）
     */
    public boolean drawAnimation(Canvas g, Bitmap[] array, int animationIndex, int animationTime
            , float x, float y, float scaleX, float scaleY, float rotation, boolean mirror, float alpha) {
        // The animation plays once. A negative time, a zero-length animation, or a time at or
        // beyond the total all return false without drawing, so for a 100-unit animation, time 100
        // draws nothing.
        if (animationTime < 0) {
            return false;
        }

        AnimationData animation = animationSet.elementAt(animationIndex);

        if (animation.getAnimationTime() <= 0) {
            return false;
        }

        if (animationTime >= animation.getAnimationTime()) {
            return false;
        }

        AnimationFrame animationFrame = animation.getAnimationFrameAtTime(animationTime);
        animationFrame.getFrameData().draw(g, array, x, y, scaleX, scaleY, rotation, mirror, alpha);

        return true;
    }

    /**
     * 绘制周期动画
     *
     * @return 是否绘制成功（false表示绘制失败）
     */
    public boolean drawAnimationCycle(Canvas g, Bitmap[] array, int animationIndex, int animationTime
            , float x, float y) {
        return drawAnimationCycle(g, array, animationIndex, animationTime
                , x, y, 1f, 1f, 0f, false, 1f);
    }

    /**
     * 绘制周期动画
     *
     * @return 是否绘制成功（false表示绘制失败）
     */
    public boolean drawAnimationCycle(Canvas g, Bitmap[] array, int animationIndex, int animationTime
            , float x, float y, float scale) {
        return drawAnimationCycle(g, array, animationIndex, animationTime
                , x, y, scale, scale, 0f, false, 1f);
    }

    /**
     * 绘制周期动画
     *
     * @return 是否绘制成功（false表示绘制失败）
     */
    public boolean drawAnimationCycle(Canvas g, Bitmap[] array, int animationIndex, int animationTime
            , float x, float y, float scaleX, float scaleY, float rotation, boolean mirror, float alpha) {
        if (animationTime < 0) {
            return false;
        }

        AnimationData animation = animationSet.elementAt(animationIndex);

        if (animation.getAnimationTime() <= 0) {
            return false;
        }

        // Wrapping the time to the animation's length makes it loop: with a total of 100, time 250
        // shows the frame at 50. The zero-length check above keeps the modulo from dividing by
        // zero.
        AnimationFrame animationFrame = animation.getAnimationFrameAtTime(animationTime % animation.getAnimationTime());
        animationFrame.getFrameData().draw(g, array, x, y, scaleX, scaleY, rotation, mirror, alpha);
        return true;
    }

    public void drawFrame(Canvas g, Bitmap[] array, FrameData frameData, float x, float y) {
        frameData.draw(g, array, x, y);
    }

    public void drawFrame(Canvas g, Bitmap[] array, FrameData frameData, float x, float y,
                          float scaleX, float scaleY, float rotation, boolean mirror, float alpha) {
        frameData.draw(g, array, x, y, scaleX, scaleY, rotation, mirror, alpha);
    }

    public void drawFrameMirror(Canvas g, Bitmap[] array, FrameData frameData, float x, float y
            , boolean bMirror) {
        frameData.draw(g, array, x, y, bMirror);
    }

    public void drawFrameRotate(Canvas g, Bitmap[] array, FrameData frameData, float x, float y
            , float angle, boolean bMirror) {
        frameData.drawRotate(g, array, x, y, angle, bMirror);
    }

    /**
     * The frame is first looked up by its position in frameSet.
     */
    public void drawFrameZoom(Canvas g, Bitmap[] array, int frameIndex, float x, float y, float ratio) {
        getFrame(frameIndex).drawZoom(g, array, x, y, ratio);
    }

    public void drawFrameZoom(Canvas g, Bitmap[] array, FrameData frameData, float x, float y, float ratio) {
        frameData.drawZoom(g, array, x, y, ratio);
    }

    public AnimationData getAnimation(int index) {
        return animationSet.elementAt(index);
    }

    public int getAnimationFrameNum(int animationIndex) {
        // An index past the end gives -1, but a negative index still reaches elementAt and throws.
        return animationIndex >= animationSet.size() ? -1
                : animationSet.elementAt(animationIndex).getAnimationFrameNum();
    }

    public Vector<AnimationData> getAnimationSet() {
        return animationSet;
    }

    public int getAnimationTime(int animationIndex) {
        return animationIndex >= animationSet.size() ? -1
                : animationSet.elementAt(animationIndex).getAnimationTime();
    }

    public FrameData getFrame(int index) {
        return frameSet.elementAt(index);
    }

    public Vector<FrameData> getFrameSet() {
        return frameSet;
    }

    public Vector<ImageRectFile> getImageFileSet() {
        return imageRectFileSet;
    }

    public ImageRect getImageRect(int imageFileIndex, int imageRectIndex) {
        return imageRectFileSet.elementAt(imageFileIndex).getImageRect(imageRectIndex);
    }

    public ImageRectFile getImageRectFile(int index) {
        return imageRectFileSet.elementAt(index);
    }

    public void load(String fileName) {
        DataInputStream dis = null;
        GZIPInputStream stream = null;
        InputStream inputStream = null;

        // Clearing first makes load replace what an earlier call loaded instead of appending to
        // it.
        imageRectFileSet.removeAllElements();
        frameSet.removeAllElements();
        animationSet.removeAllElements();

        try {
            // 打开素材文件

            inputStream = XTool.getAssets().open(fileName);
            stream = new GZIPInputStream(inputStream);
            dis = new DataInputStream(stream);

            // 版本号
            int versionCode = dis.readInt();
            // 默认动画时间
            animationInterval = dis.readInt();
            defaultFrameTime = dis.readInt();

            // -------------------------------------------------------------------------

            // 图片配置文件

            short imageFileNum = dis.readShort();

            for (int i = 0; i < imageFileNum; ++i) {
                ImageRectFile imageRectFile = new ImageRectFile(i);
                // A later setScale does not reach items already loaded; it only affects the next
                // load.
                imageRectFile.setScale(scale);
                imageRectFile.load(dis, versionCode);
                imageRectFileSet.addElement(imageRectFile);
            }

            // -------------------------------------------------------------------------

            // 帧数据加载

            short frameNum = dis.readShort();

            for (int i = 0; i < frameNum; ++i) {
                FrameData frameData = new FrameData(i);
                frameData.setScale(scale);
                // Frames are read only after every image file, so each one is loaded against the
                // complete imageRectFileSet.
                frameData.load(dis, versionCode, imageRectFileSet);
                frameSet.addElement(frameData);
            }

            // ---------------------------------
            // 动画数据

            short animationNum = dis.readShort();

            for (int i = 0; i < animationNum; ++i) {
                // 创建动画对象，并添加到动画集合
                AnimationData anim = new AnimationData(i);
                // Animations take the finished frameSet, so all frames must already be loaded.
                anim.load(dis, versionCode, frameSet);
                animationSet.addElement(anim);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each close has its own try, so a failure closing one stream still lets the others
            // close.
            if (dis != null) {
                try {
                    dis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void refreshImageFileSet() {
        for (int i = 0; i < imageRectFileSet.size(); ++i) {
            imageRectFileSet.elementAt(i).refresh();
        }
    }

    public void setImageFile(int index, String imageFileName) {
        imageRectFileSet.elementAt(index).setFile(imageFileName);
    }

    public void setScale(float scale) {
        // The value is only stored and takes effect on the next load.
        this.scale = scale * Common.imageScale;
    }

    public static final int VERSION_CODE = 100;

    private Vector<ImageRectFile> imageRectFileSet;		// 图片文件集合
    private Vector<FrameData> frameSet;			// 帧数据集合
    private Vector<AnimationData> animationSet;		// 动画数据集合
    public int backgroundColor = 8947848;			// 背景色
    /**
     * A load that gets past the header overwrites both values.
     */
    public int animationInterval = 20;				// 动画播放间隔时间
    public int defaultFrameTime = 40;				// 默认的动画帧时间
    float scale;								// 缩放比率
}
