/*
 * Holds one animation as an ordered list of frames, each with its own duration, and maps a
 * playback time to the frame showing at that moment. load reads the frames from a stream,
 * resolving them against an already loaded frame set. It also sums their durations into
 * animationTime, the total length that callers compare times against.
 */
package a5game.lucidanimation;

import java.io.DataInputStream;
import java.util.Vector;

public class AnimationData {

    public AnimationData(int id) {
        animationID = id;
        animationFrameSet = new Vector<AnimationFrame>();
    }

    public AnimationData(int id, String name) {
        this(id);
        this.name = name;
    }

    public AnimationFrame getAnimationFrame(int index) {
        return animationFrameSet.elementAt(index);
    }

    /**
     * 获取指定时刻的动画帧
     *
     * @param time 动画时刻
     * @return 动画帧，返回null表示非法的动画时刻
     */
    public AnimationFrame getAnimationFrameAtTime(int time) {
        // This walks the cumulative end times. With frame times 40 and 60, times 0–39 give the
        // first frame, 40–99 give the second, and 100 or more give null; a negative time gives the
        // first frame.
        int frameTime = 0;
        AnimationFrame frame;

        for (int i = 0; i < animationFrameSet.size(); ++i) {
            frame = animationFrameSet.elementAt(i);

            frameTime += frame.frameTime;

            if (frameTime > time) {
                return frame;
            }
        }

        return null;
    }

    public int getAnimationFrameIndex(AnimationFrame frame) {
        return animationFrameSet.indexOf(frame);
    }

    /**
     * 获取指定时刻的动画帧索引
     *
     * @return 动画帧索引，返回-1表示非法的动画时刻
     */
    public int getAnimationFrameIndexAtTime(int time) {
        int frameTime = 0;

        // The walk is the same as in getAnimationFrameAtTime, but it returns the position, or -1
        // past the end.
        for (int i = 0; i < animationFrameSet.size(); ++i) {
            frameTime += animationFrameSet.elementAt(i).frameTime;

            if (frameTime > time) {
                return i;
            }
        }

        return -1;
    }

    public int getAnimationFrameNum() {
        return animationFrameSet.size();
    }

    public Vector<AnimationFrame> getAnimationFrameSet() {
        return animationFrameSet;
    }

    /**
     * 获取入参指定的动画帧数据的播放时间（从第一帧开始累计到该动画帧之前的播放时间）
     *
     * @param index 动画帧索引
     * @return 动画帧的播放时间
     */
    public int getAnimationFrameTime(int index) {
        // This is the start time of the frame at index: index 0 gives 0, and an index past the
        // frame count throws from elementAt.
        int frameTime = 0;

        for (int i = 0; i < index; ++i) {
            frameTime += animationFrameSet.elementAt(i).frameTime;
        }

        return frameTime;
    }

    /**
     * 如果动画没有帧数据，动画时间=0
     *
     * @return 动画时间
     */
    public int getAnimationTime() {
        return animationTime;
    }

    public AnimationFrame getLastAnimationFrame() {
        return animationFrameSet.isEmpty() ? null : animationFrameSet.lastElement();
    }

    public void load(DataInputStream dis, int version, Vector<FrameData> frameSet) throws Exception {
        // 攻击范围
        attackRange = dis.readShort();
        // The total is reset here, while the frames read below are appended to the set.
        animationTime = 0;

        // 动画帧数据
        short animationFrameNum = dis.readShort();

        for (int i = 0; i < animationFrameNum; ++i) {
            AnimationFrame animationFrame = new AnimationFrame(i);
            animationFrame.load(dis, version, frameSet);
            animationFrameSet.addElement(animationFrame);

            animationTime += animationFrame.frameTime;
        }
    }

    public int animationID;      // 动画数据索引
    private int animationTime;            // 动画时间
    private Vector<AnimationFrame> animationFrameSet;
    public int attackRange;     // 攻击范围
    public String name;       // 动画名称
}
