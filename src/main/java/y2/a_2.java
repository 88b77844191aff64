package y2;

public final class a_2 implements B2.b_2 {
    public final b_2 a;

    public a_2(b_2 owner) {
        this.a = owner;
    }

    @Override
    public final void a(B2.a_2 event) {
        b_2 owner = this.a;
        // Holding the owner's lock makes the check of c and the append to d one step.
        synchronized (owner) {
            // Events are also recorded in d only while c is still a B2.c.
            if (owner.c instanceof B2.c) {
                owner.d.add(event);
            }
            owner.c.a(event);
        }
    }
}
