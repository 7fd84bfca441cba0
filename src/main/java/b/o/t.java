package b.o;

/**
 * The values captured of a whole scene, handed through a transition set to its children.
 */
public class t {
}
