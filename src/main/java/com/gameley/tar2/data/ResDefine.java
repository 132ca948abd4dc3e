package com.gameley.tar2.data;

/**
 * 资源定义
 */
public class ResDefine {

    /** Shader names; ShaderManager reads shader/NAME.vsh and shader/NAME.fsh from the assets. */
    public static class SHADER {
        /**
         * Each name needs both shader/NAME.vsh and shader/NAME.fsh in the assets, or ShaderManager
         * cannot load it.
         */
        public static final String DEFAULT_SHADER = "default";
        public static final String UVFLOW_SHADER = "uvflow";
    }
}
