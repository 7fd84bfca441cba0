package b.o;

/**
 * A transition listener that does nothing until a call is overridden.
 */
public class n implements m.f {
    @Override
    public void c(m transition) {
    }

    @Override
    public void d(m transition) {
    }
}
