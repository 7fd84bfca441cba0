package b.o;

import android.animation.TimeInterpolator;
import android.util.AndroidRuntimeException;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Groups child m instances and runs them either all together (L true, the default) or one after
 * another (L false).
 */
public class q
        extends m {
    /**
     * Number of children that have not yet ended in the current run; b_2 counts it down to zero.
     */
    int M;
    /**
     * True once a child has started in the current run, so p() is called only once per run.
     */
    boolean N = false;
    private ArrayList<m> K = new ArrayList<>();
    private boolean L = true;
    // Bits recording which settings were applied, so children added later receive them too
    private int O = 0;

    /**
     * Shares one listener across all children and resets the counter, so the set ends only after
     * its last child does.
     */
    private void r() {
        b_2 listener = new b_2(this);

        for (m child : K) {
            child.a(listener);
        }
        M = K.size();
    }

    /**
     * Returns null instead of throwing when the index is out of range.
     */
    public m a(int index) {
        if (index < 0 || index >= K.size()) {
            return null;
        }
        return K.get(index);
    }

    @Override
    public m a(long duration) {
        a_6(duration);
        return this;
    }

    /**
     * Passes the duration on to existing children only when d is non-negative after super.a has
     * run.
     */
    public q a_6(long duration) {
        super.a(duration);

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
        O |= 1;
        // K is null if this runs from the superclass constructor, before this class's field
        // initializers.
        if (K != null) {
            int count = K.size();
            for (int i = 0; i < count; ++i) {
                K.get(i).a(interpolator);
            }
        }
        super.a(interpolator);
        return (q) this;
    }

    @Override
    public q a(View view) {
        for (int i = 0; i < K.size(); ++i) {
            K.get(i).a(view);
        }
        super.a(view);
        return (q) this;
    }

    @Override
    public q a(m.f listener) {
        super.a(listener);
        return (q) this;
    }

    /**
     * Makes this the child's parent and copies the duration and every setting recorded in O. Bits
     * 1, 2, 4 and 8 come from a(TimeInterpolator), a(p), a(g) and a(m.e_2).
     */
    public q a(m child) {
        K.add(child);
        child.s = this;
        long duration = this.d;
        if (duration >= 0L) {
            child.a(duration);
        }
        if ((O & 1) != 0) {
            child.a(d());
        }
        if ((O & 2) != 0) {
            child.a(g());
        }
        if ((O & 4) != 0) {
            child.a(f());
        }
        if ((O & 8) != 0) {
            child.a(c());
        }
        return this;
    }

    @Override
    String a(String indent) {
        // Each nesting level adds two more spaces of indent to a child's line.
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
        long startDelay = h();
        int count = K.size();
        for (int i = 0; i < count; ++i) {
            m child = K.get(i);
            // Playing together, every child gets this set's start delay added;
            // playing sequentially, only the first child does.
            if (startDelay > 0L && (L || i == 0)) {
                // For example, a set delay of 100 and a child delay of 50 give 150, and a child
                // delay of 0 gives 100.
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
        O |= 4;
        for (int i = 0; i < K.size(); ++i) {
            K.get(i).a(callback);
        }
    }

    @Override
    public void a(m.e_2 motion) {
        super.a(motion);
        O |= 8;
        int count = K.size();
        for (int i = 0; i < count; ++i) {
            K.get(i).a(motion);
        }
    }

    @Override
    public void a(p propagation) {
        super.a(propagation);
        O |= 2;
        int count = K.size();
        for (int i = 0; i < count; ++i) {
            K.get(i).a(propagation);
        }
    }

    @Override
    public void a(s values) {
        // Only children that accept values.b capture values and get recorded in values.c, and only
        // when this set accepts it too.
        if (b(values.b)) {
            for (m child : K) {
                if (child.b(values.b)) {
                    child.a(values);
                    values.c.add(child);
                }
            }
        }
    }

    /**
     * 0 means together and 1 means sequential. Any other value throws.
     */
    public q b(int ordering) {
        switch (ordering) {
            case 1:
                L = false;
                break;
            case 0:
                L = true;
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
        return (q) this;
    }

    @Override
    public q b(m.f listener) {
        super.b(listener);
        return (q) this;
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
        // A fresh list keeps the copy from sharing children. Re-adding through a(m) makes the copy
        // the parent of each clone and replays the settings.
        q copy = (q) super.clone();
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
        return (q) this;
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
        // With no children nothing would ever report an end, so the start and end are signalled
        // here directly.
        if (K.isEmpty()) {
            p();
            a();
            return;
        }
        // Must run before any child starts, or an early end would decrement M before it is set.
        r();

        if (!L) {
            // Sequential: each child starts when the one before it ends
            for (int i = 1; i < K.size(); ++i) {
                m previous = K.get(i - 1);
                final m next = K.get(i);
                previous.a(new n() {
                    @Override
                    public void d(m ended) {
                        next.o();
                        // Detaches after firing once, so a later run does not chain this pair
                        // twice.
                        ended.b(this);
                    }
                });
            }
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

    static class b_2 extends n {
        q a;

        b_2(q set) {
            a = set;
        }

        @Override
        public void c(m started) {
            q set = a;
            if (!set.N) {
                // p() runs on the first child start only. N stays set until the last child ends.
                set.p();
                a.N = true;
            }
        }

        @Override
        public void d(m ended) {
            q set = a;
            set.M--;
            if (set.M == 0) {
                set.N = false;
                set.a();
            }
            // Detaches itself so the next run's r() does not leave two listeners on a child.
            ended.b(this);
        }
    }
}
