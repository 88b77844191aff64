package xe;

import kotlinx.serialization.encoding.Encoder;

/**
 * Combines Encoder with CompositeEncoder and declares no members of its own.
 */
public interface q_2 extends Encoder, kotlinx.serialization.encoding.CompositeEncoder {
}
