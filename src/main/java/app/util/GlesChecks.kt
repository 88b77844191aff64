package app.util

import app.map.gl.Mesh
import app.map.gl.Mesh2
import app.map.gl.Texture
import app.map.gl.Texture2DWrapper

/**
 * Materials take only the GLES3 texture type; any other Texture fails with IllegalStateException.
 */
fun Texture.ensureGles3() {
    check(this is Texture2DWrapper) { "$this is not GLES3 type." }
}

/**
 * Materials take only the GLES3 mesh type; any other Mesh fails with IllegalStateException.
 */
fun Mesh.ensureGles3() {
    check(this is Mesh2) { "$this is not GLES3 type." }
}
