package xe;

/**
 * Final concrete subclass of b_2 that only passes config and module to the superclass.
 */
public final class r_2 extends b_2 {

    public r_2(f config, ze.b_2 module) {
        super(config, module);
    }
}
