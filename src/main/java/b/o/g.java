package b.o;

/**
 * The path that a transition moves views along.
 */
public abstract class g {
}
