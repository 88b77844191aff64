package app.map.render2

/**
 * How an overlay renderer is drawn: TEXTURE draws its bitmap as a texture sprite.
 */
enum class RenderType {
    TEXTURE
}
