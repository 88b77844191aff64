package xe;

import kotlinx.serialization.encoding.Encoder;

/**
 * Combines Encoder with ve.b_2 and declares no members of its own.
 */
public interface q_2 extends Encoder, ve.b_2 {
}
