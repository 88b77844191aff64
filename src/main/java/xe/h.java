/*
 * Joins Decoder and CompositeDecoder and adds C, which returns a Json, and g, which returns a
 * JsonElement.
 */
package xe;

import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.json.JsonElement;

public interface h extends Decoder, kotlinx.serialization.encoding.CompositeDecoder {
    kotlinx.serialization.json.Json C();

    JsonElement g();
}
