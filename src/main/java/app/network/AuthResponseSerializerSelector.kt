/*
 * Chooses, from the content of a JSON object, which AuthResponse subtype a body decodes into, so
 * one serializer can read either of the two auth reply shapes.
 */
package app.network

import com.lanretix.naviwalkplus.infra.response.auth.AuthResponse
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject

object AuthResponseSerializerSelector : JsonContentPolymorphicSerializer<AuthResponse>(AuthResponse::class) {

    /**
     * A missing or null "retry" element decodes the body as AuthInfoResponse; anything
     * else decodes it as AuthTokenRefreshResponse.
     */
    override fun selectDeserializer(element: JsonElement): KSerializer<out AuthResponse> =
        if ((element.jsonObject["retry"] as? JsonPrimitive)?.contentOrNull == null) {
            // Also reached when retry holds a JSON object or array, because the as? cast to
            // JsonPrimitive then gives null; jsonObject throws if the body itself is not a JSON
            // object.
            AuthResponse.AuthInfoResponse.serializer()
        } else {
            AuthResponse.AuthTokenRefreshResponse.serializer()
        }
}
