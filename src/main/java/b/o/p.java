package b.o;

/**
 * Decides how a transition's start delays spread out over the views.
 */
public abstract class p {
    /**
     * Adds the values this propagation needs to a view's captured values.
     */
    public abstract void a(s values);
}
