package speedbase.android.realbotou.com;

/**
 * 子纹理: a rectangle of a texture, (u0, v0) to (u1, v1).
 */
public class SubTex {

    public float u0;
    public float v0;
    public float u1;
    public float v1;

    /**
     * The corners are stored as given; nothing checks that u0 < u1 or v0 < v1.
     */
    public SubTex( float u0, float v0, float u1, float v1 ) {
        this.u0 = u0;
        this.v0 = v0;
        this.u1 = u1;
        this.v1 = v1;
    }
}
