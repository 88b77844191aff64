/*
 * Compiles GLSL vertex and fragment shaders through native code and keeps the handle that the
 * native loader returns. Each shader is created only through the companion factories, and the
 * constructor picks the native loader that matches the shader type. The "WithCommonHeader"
 * variants put a shared GLSL ES 3.00 prelude in front of the caller's source. That prelude passes
 * a fog factor from the vertex stage to the fragment stage through the `_vFogFactor` varying.
 */
package com.sysazo.components.map3.render.ndk.mapengine

/**
 * The constructor is private, so `type` and `source` can only be set through the companion
 * factories. Those factories tie the type to the native loader that is used.
 */
class NativeGL3Shader private constructor(
        type: ShaderType,
        source: String
) {
    enum class ShaderType {
        VERTEX,
        FRAGMENT
    }

    val type: ShaderType
    val source: String
    /**
     * This holds the value returned by the native loader, which the native side uses to refer to
     * this shader.
     */
    val instance: Long

    init {
        this.type = type
        this.source = source
        // Compiling happens during construction, so building an object runs the native loader at
        // once.
        instance = when (type) {
            ShaderType.VERTEX -> ndkLoadVertexShader(source)
            ShaderType.FRAGMENT -> ndkLoadFragmentShader(source)
        }
    }

    private external fun ndkLoadVertexShader(source: String): Long

    private external fun ndkLoadFragmentShader(source: String): Long

    companion object {

        fun createVertexShader(source: String): NativeGL3Shader {
            return NativeGL3Shader(ShaderType.VERTEX, source)
        }

        /**
         * The header starts with `#version 300 es`, which GLSL requires as the first line. The
         * caller's source is appended after a newline, so it must not declare its own version. It
         * must call `_ApplyFogFactor` with the view-space position. For example, with a fog
         * distance of (100, 500) and a depth of 300, the factor is (500-300)/(500-100) = 0.5 and
         * becomes 1-0.5 = 0.5. A depth of 50 gives 1.125, which is clamped to 1 and becomes 0,
         * meaning no fog.
         */
        fun createVertexShaderWithCommonHeader(source: String): NativeGL3Shader {
            return NativeGL3Shader.createVertexShader(
                    """
                        #version 300 es
                        uniform mat4 _Model;
                        uniform mat4 _View;
                        uniform mat4 _Projection;

                        uniform mat4 _ModelView;
                        uniform mat4 _ModelViewProjection;

                        /* フォグ有効フラグ */
                        uniform bool _FogEnableFlag;
                        /* フォグの有効距離(start, end) */
                        uniform vec2 _FogDistance;

                        smooth out float _vFogFactor;

                        float _GetFogFactor(vec4 viewSpacePos) {
                            float fogCoord = abs(viewSpacePos.z / viewSpacePos.w);
                            float start = _FogDistance.x;
                            float end = _FogDistance.y;
                            float factor = (end - fogCoord) / (end - start);
                            factor = 1.0 - clamp(factor, 0.0, 1.0);
                            return factor;
                        }

                        void _ApplyFogFactor(vec4 viewSpacePos) {
                            _vFogFactor = _FogEnableFlag ? _GetFogFactor(viewSpacePos) : 0.0;
                        }
                        """.trimIndent() + "\n" + source
            )
        }

        fun createFragmentShader(source: String): NativeGL3Shader {
            return NativeGL3Shader(ShaderType.FRAGMENT, source)
        }

        /**
         * This header declares the `_vFogFactor` input written by the vertex header, so the two
         * headers are meant to be used together. `_GetFragColorWithFog` blends the base color
         * toward `_FogColor` by that factor. A factor of 0 keeps the base color and a factor of 1
         * gives the fog color.
         */
        fun createFragmentShaderWithCommonHeader(source: String): NativeGL3Shader {
            return NativeGL3Shader.createFragmentShader(
                    """
                        #version 300 es
                        precision mediump float;

                        in float _vFogFactor;

                        /* フォグの色 */
                        uniform vec4 _FogColor;

                        vec4 _GetFragColorWithFog(vec4 baseColor) {
                            return mix(baseColor, _FogColor, _vFogFactor);
                        }
                        """.trimIndent() + "\n" + source
            )
        }
    }
}
