/*
 * Holds an ordered list of children in K, and every setting applied to the set is pushed down to
 * each child. Some settings are also recorded in changeFlags so that children added later receive
 * them. When o() runs, setupStartEndListeners attaches one shared TransitionSetListener to every
 * child and sets M to the child count. That listener calls p() on the first child start and a()
 * once M reaches zero. In sequential mode, each child's end calls o() on the next child, so K's
 * order is the play order. clone rebuilds the list through a(m), which sets the parent on each
 * cloned child and reapplies the settings to it.
 */
package b.o;

import android.animation.TimeInterpolator;
import android.util.AndroidRuntimeException;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Groups child m instances and runs them either all together (playTogether true, the default) or
 * one after another (playTogether false).
 */
public class q
        extends m {
    /**
     * Number of children that have not yet ended in the current run; TransitionSetListener counts
     * it down to zero.
     */
    int M;
    /**
     * Set on the first child start so p() is called once per run, and cleared when the last child
     * ends so the next run reports its start again.
     */
    boolean N = false;
    /**
     * Children in insertion order; a(int) indexes it, and sequential play follows it.
     */
    private ArrayList<m> K = new ArrayList<>();
    private boolean playTogether = true;
    // Bits recording which settings were applied, so children added later receive them too
    private int changeFlags = 0;

    /**
     * Must run before any child's o(), so that M already counts every child before the first end
     * arrives; a new listener is created for each run.
     */
    private void setupStartEndListeners() {
        TransitionSetListener listener = new TransitionSetListener(this);

        for (m child : K) {
            child.a(listener);
        }
        M = K.size();
    }

    /**
     * Returns null instead of throwing when the index is out of range; with three children, both
     * a(3) and a(-1) give null.
     */
    public m a(int index) {
        if (index < 0 || index >= K.size()) {
            return null;
        }
        return K.get(index);
    }

    @Override
    public m a(long duration) {
        // Delegates to a_6 so that this override keeps the base return type m.
        a_6(duration);
        return this;
    }

    public q a_6(long duration) {
        super.a(duration);

        // Children receive the duration only when d is non-negative after super.a(duration); a(m
        // child) makes the same check for children added later.
        if (d >= 0L) {
            int count = K.size();

            for (int i = 0; i < count; ++i) {
                K.get(i).a(duration);
            }
        }
        return this;
    }

    @Override
    public q a(TimeInterpolator interpolator) {
        // The bit is set before forwarding, so a child added afterwards also gets d() through a(m
        // child).
        changeFlags |= 1;
        if (K != null) {
            int count = K.size();
            for (int i = 0; i < count; ++i) {
                K.get(i).a(interpolator);
            }
        }
        super.a(interpolator);
        return this;
    }

    @Override
    public q a(View view) {
        for (int i = 0; i < K.size(); ++i) {
            K.get(i).a(view);
        }
        super.a(view);
        return this;
    }

    @Override
    public q a(m.f listener) {
        super.a(listener);
        return this;
    }

    /**
     * Makes this the child's parent and copies the duration and every setting recorded in
     * changeFlags. Bits 1, 2, 4 and 8 come from a(TimeInterpolator), a(p), a(g) and a(m.e_2).
     */
    public q a(m child) {
        K.add(child);
        child.s = this;
        if (d >= 0L) {
            child.a(d);
        }
        if ((changeFlags & 1) != 0) {
            child.a(d());
        }
        if ((changeFlags & 2) != 0) {
            child.a(g());
        }
        if ((changeFlags & 4) != 0) {
            child.a(f());
        }
        if ((changeFlags & 8) != 0) {
            child.a(c());
        }
        return this;
    }

    @Override
    String a(String indent) {
        // Each nesting level adds two spaces, so children print with indent + "  " and
        // grandchildren with indent + "    ".
        String result = super.a(indent);
        for (int i = 0; i < K.size(); ++i) {
            result += "\n" + K.get(i).a(indent + "  ");
        }
        return result;
    }

    @Override
    protected void a(ViewGroup root, t firstMaps,
                     t secondMaps,
                     ArrayList<s> firstList,
                     ArrayList<s> secondList) {
        // The set's own delay is read once before the loop; for example, a set delay of 100 and a
        // child delay of 50 gives the child 150, and a child with no delay gets 100.
        long startDelay = h();
        int count = K.size();
        for (int i = 0; i < count; ++i) {
            m child = K.get(i);
            // Playing together, every child gets this set's start delay added;
            // playing sequentially, only the first child does.
            if (startDelay > 0L && (playTogether || i == 0)) {
                long childStartDelay = child.h();
                if (childStartDelay > 0L) {
                    child.b(childStartDelay + startDelay);
                } else {
                    child.b(startDelay);
                }
            }
            child.a(root, firstMaps, secondMaps,
                    firstList, secondList);
        }
    }

    @Override
    public void a(g callback) {
        super.a(callback);
        changeFlags |= 4;
        for (int i = 0; i < K.size(); ++i) {
            K.get(i).a(callback);
        }
    }

    @Override
    public void a(m.e_2 motion) {
        super.a(motion);
        changeFlags |= 8;
        int count = K.size();
        for (int i = 0; i < count; ++i) {
            K.get(i).a(motion);
        }
    }

    @Override
    public void a(p propagation) {
        super.a(propagation);
        changeFlags |= 2;
        int count = K.size();
        for (int i = 0; i < count; ++i) {
            K.get(i).a(propagation);
        }
    }

    @Override
    public void a(s values) {
        // Nothing is captured unless b(values.b) holds for the set; each child for which
        // b(values.b) also holds captures the values and is appended to values.c.
        if (b(values.b)) {
            for (m child : K) {
                if (child.b(values.b)) {
                    child.a(values);
                    values.c.add(child);
                }
            }
        }
    }

    public q b(int ordering) {
        // 1 makes playback sequential and 0 makes it simultaneous; any other value throws
        // AndroidRuntimeException and leaves the ordering unchanged.
        switch (ordering) {
            case 1:
                playTogether = false;
                break;
            case 0:
                playTogether = true;
                break;
            default:
                throw new AndroidRuntimeException("Invalid parameter for TransitionSet "
                        + "ordering: " + ordering);
        }
        return this;
    }

    @Override
    public q b(long startDelay) {
        super.b(startDelay);
        return this;
    }

    @Override
    public q b(m.f listener) {
        super.b(listener);
        return this;
    }

    @Override
    void b(s values) {
        super.b(values);

        int count = K.size();
        for (int i = 0; i < count; ++i) {
            K.get(i).b(values);
        }
    }

    @Override
    public void c(View view) {
        super.c(view);

        int count = K.size();
        for (int i = 0; i < count; ++i) {
            K.get(i).c(view);
        }
    }

    @Override
    public void c(s values) {
        // Follows the same filtering as a(s): only children that pass b(values.b) are called, and
        // each one is recorded in values.c.
        if (b(values.b)) {
            for (m child : K) {
                if (child.b(values.b)) {
                    child.c(values);
                    values.c.add(child);
                }
            }
        }
    }

    @Override
    public m clone() {
        q copy = (q) super.clone();
        // Gives the copy its own list, so adding children to the copy never changes the original;
        // each cloned child goes through a(m), which sets its parent to the copy.
        copy.K = new ArrayList<>();
        int count = K.size();
        for (int i = 0; i < count; ++i) {
            copy.a(K.get(i).clone());
        }
        return copy;
    }

    @Override
    public q d(View view) {
        for (int i = 0; i < K.size(); ++i) {
            K.get(i).d(view);
        }
        super.d(view);
        return this;
    }

    @Override
    public void e(View view) {
        super.e(view);

        int count = K.size();
        for (int i = 0; i < count; ++i) {
            K.get(i).e(view);
        }
    }

    @Override
    protected void o() {
        // With no children, p() and a() are called back to back so that both start and end are
        // still reported.
        if (K.isEmpty()) {
            p();
            a();
            return;
        }
        setupStartEndListeners();

        if (!playTogether) {
            // Sequential: each child starts when the one before it ends
            for (int i = 1; i < K.size(); ++i) {
                m previous = K.get(i - 1);
                final m next = K.get(i);
                previous.a(new n() {
                    @Override
                    public void d(m ended) {
                        next.o();
                        ended.b(this);
                    }
                });
            }
            // Only the first child is started here; the rest start through the chain of listeners.
            m first = K.get(0);
            if (first != null) {
                first.o();
            }
        } else {
            for (m child : K) {
                child.o();
            }
        }
    }

    public int q() {
        return K.size();
    }

    /**
     * One instance is shared by all children of a run and changes the set's N and M fields
     * directly.
     */
    static class TransitionSetListener extends n {
        q transitionSet;

        TransitionSetListener(q transitionSet) {
            this.transitionSet = transitionSet;
        }

        @Override
        public void c(m started) {
            if (!transitionSet.N) {
                transitionSet.p();
                transitionSet.N = true;
            }
        }

        @Override
        public void d(m ended) {
            // With three children, M goes 3, 2, 1, 0; on the third end N is cleared and a()
            // reports the set's end.
            transitionSet.M--;
            if (transitionSet.M == 0) {
                transitionSet.N = false;
                transitionSet.a();
            }
            // Detaches itself so the next run's setupStartEndListeners() does not leave two
            // listeners on a child.
            ended.b(this);
        }
    }
}
