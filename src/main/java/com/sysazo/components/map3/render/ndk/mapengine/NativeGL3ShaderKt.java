/*
 * Holds GLSL ES 3.00 source headers that add distance fog to shaders. The vertex header computes a
 * fog factor into _vFogFactor. Each fragment header reads that value back to blend a color toward
 * _FogColor.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

public final class NativeGL3ShaderKt {

    /**
     * Shader code must call _ApplyFogFactor with a view-space position. The fog factor grows
     * linearly from 0 at the start distance to 1 at the end. With start 100 and end 200, a depth
     * of 150 gives (200-150)/100 = 0.5, so the factor is 0.5. A depth of 50 clamps to a factor of
     * 0, and a depth of 250 clamps to 1. When the flag is off, the factor is 0.
     */
    private static final String COMMON_VERTEX_SHADER_HEADER = "#version 300 es\n" +
            "uniform mat4 _Model;\n" +
            "uniform mat4 _View;\n" +
            "uniform mat4 _Projection;\n" +
            "\n" +
            "uniform mat4 _ModelView;\n" +
            "uniform mat4 _ModelViewProjection;\n" +
            "\n" +
            "/* フォグ有効フラグ */\n" +
            "uniform bool _FogEnableFlag;\n" +
            "/* フォグの有効距離(start, end) */\n" +
            "uniform vec2 _FogDistance;\n" +
            "\n" +
            "smooth out float _vFogFactor;\n" +
            "\n" +
            "float _GetFogFactor(vec4 viewSpacePos) {\n" +
            "    float fogCoord = abs(viewSpacePos.z / viewSpacePos.w);\n" +
            "    float start = _FogDistance.x;\n" +
            "    float end = _FogDistance.y;\n" +
            "    float factor = (end - fogCoord) / (end - start);\n" +
            "    factor = 1.0 - clamp(factor, 0.0, 1.0);\n" +
            "    return factor;\n" +
            "}\n" +
            "\n" +
            "void _ApplyFogFactor(vec4 viewSpacePos) {\n" +
            "    _vFogFactor = _FogEnableFlag ? _GetFogFactor(viewSpacePos) : 0.0;\n" +
            "}\n";

    /**
     * Mixes by _vFogFactor, whose name must match the vertex header's output for the stages to
     * link. A factor of 0 keeps baseColor, and 1 yields _FogColor.
     */
    private static final String COMMON_FRAGMENT_SHADER_HEADER_HIGHP = "#version 300 es\n" +
            "precision highp float;\n" +
            "\n" +
            "in float _vFogFactor;\n" +
            "\n" +
            "/* フォグの色 */\n" +
            "uniform vec4 _FogColor;\n" +
            "\n" +
            "vec4 _GetFragColorWithFog(vec4 baseColor) {\n" +
            "    return mix(baseColor, _FogColor, _vFogFactor);\n" +
            "}\n";

    /**
     * Identical to the highp header except for mediump float precision.
     */
    private static final String COMMON_FRAGMENT_SHADER_HEADER_MEDIUMP = "#version 300 es\n" +
            "precision mediump float;\n" +
            "\n" +
            "in float _vFogFactor;\n" +
            "\n" +
            "/* フォグの色 */\n" +
            "uniform vec4 _FogColor;\n" +
            "\n" +
            "vec4 _GetFragColorWithFog(vec4 baseColor) {\n" +
            "    return mix(baseColor, _FogColor, _vFogFactor);\n" +
            "}\n";
}
