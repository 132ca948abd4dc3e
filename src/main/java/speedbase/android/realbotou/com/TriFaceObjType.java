package speedbase.android.realbotou.com;

/**
 * 三角面的类型; the side walls come in a left and a right form.
 */
public enum TriFaceObjType {
    ROAD,
    BASE, BASE_LEFT, BASE_RIGHT,
    FENCE, FENCE_LEFT, FENCE_RIGHT,
    TERRACE, TERRACE_LEFT, TERRACE_RIGHT,
    TUNNEL, TUNNEL_LEFT, TUNNEL_RIGHT,
    DECO_LEFT, DECO_RIGHT;

    private String base() {
        // Drops a trailing _LEFT or _RIGHT: FENCE_LEFT gives FENCE, and ROAD stays ROAD.
        return name().replaceFirst( "_(LEFT|RIGHT)$", "" );
    }

    public static TriFaceObjType left( TriFaceObjType type ) {
        // valueOf throws IllegalArgumentException for ROAD, which has no _LEFT or _RIGHT form.
        return valueOf( type.base() + "_LEFT" );
    }

    public static TriFaceObjType right( TriFaceObjType type ) {
        return valueOf( type.base() + "_RIGHT" );
    }

    /** The form of the other side; a type without sides stays as it is. */
    public static TriFaceObjType invert( TriFaceObjType type ) {
        if ( type.name().endsWith( "_LEFT" ) )
            return right( type );
        if ( type.name().endsWith( "_RIGHT" ) )
            return left( type );
        return type;
    }
}
