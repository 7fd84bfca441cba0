package b.o;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A transition: it captures values of its target views, creates animators from them and runs
 * those, telling its listeners when a run starts and when it ends.
 */
public abstract class m implements Cloneable {
    /**
     * Duration of the animators; negative while unset.
     */
    long d = -1;
    /**
     * The set this transition belongs to, or null.
     */
    q s;
    private long startDelay = -1;
    private TimeInterpolator interpolator;
    private p propagation;
    private g pathMotion;
    private e_2 epicenterCallback;
    private ArrayList<View> targets = new ArrayList<>();
    private ArrayList<f> listeners = new ArrayList<>();
    private ArrayList<Animator> animators = new ArrayList<>();
    private ArrayList<Animator> running = new ArrayList<>();
    /**
     * Starts signalled by p() that a() has not yet ended.
     */
    private int started = 0;

    public m a(long duration) {
        d = duration;
        return this;
    }

    public m b(long delay) {
        startDelay = delay;
        return this;
    }

    public long h() {
        return startDelay;
    }

    public m a(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public TimeInterpolator d() {
        return interpolator;
    }

    public void a(p propagation) {
        this.propagation = propagation;
    }

    public p g() {
        return propagation;
    }

    public void a(g pathMotion) {
        this.pathMotion = pathMotion;
    }

    public g f() {
        return pathMotion;
    }

    public void a(e_2 callback) {
        epicenterCallback = callback;
    }

    public e_2 c() {
        return epicenterCallback;
    }

    public m a(View target) {
        targets.add(target);
        return this;
    }

    public m d(View target) {
        targets.remove(target);
        return this;
    }

    /**
     * Whether the view is one this transition animates: any view while no target is named.
     */
    boolean b(View view) {
        return targets.isEmpty() || targets.contains(view);
    }

    public m a(f listener) {
        listeners.add(listener);
        return this;
    }

    public m b(f listener) {
        listeners.remove(listener);
        return this;
    }

    /**
     * Captures the view's values at the start of the scene change into values.a.
     */
    public abstract void a(s values);

    /**
     * Captures the view's values at the end of the scene change into values.a.
     */
    public abstract void c(s values);

    /**
     * Lets the propagation add what it needs to values that were captured.
     */
    void b(s values) {
        if (propagation != null && !values.a.isEmpty()) {
            propagation.a(values);
        }
    }

    /**
     * Makes an animator from one view's start and end values, or none.
     */
    protected Animator a(ViewGroup root, s start, s end) {
        return null;
    }

    /**
     * Creates the animators for the views whose values this transition captured, paired by index
     * in the two lists.
     */
    protected void a(ViewGroup root, t firstMaps, t secondMaps, ArrayList<s> firstList, ArrayList<s> secondList) {
        for (int i = 0; i < firstList.size(); i++) {
            s start = firstList.get(i);
            s end = secondList.get(i);
            if (start != null && !start.c.contains(this)) {
                start = null;
            }
            if (end != null && !end.c.contains(this)) {
                end = null;
            }
            if (start == null && end == null) {
                continue;
            }
            Animator animator = a(root, start, end);
            if (animator != null) {
                animators.add(animator);
            }
        }
    }

    /**
     * Runs the created animators with this transition's settings; the run ends when the last one
     * does.
     */
    protected void o() {
        p();
        for (final Animator animator : animators) {
            if (d >= 0) {
                animator.setDuration(d);
            }
            if (startDelay >= 0) {
                animator.setStartDelay(startDelay + animator.getStartDelay());
            }
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator ended) {
                    running.remove(ended);
                    a();
                    ended.removeListener(this);
                }
            });
            p();
            running.add(animator);
            animator.start();
        }
        animators.clear();
        a();
    }

    /**
     * Signals the start to the listeners, once per run.
     */
    protected void p() {
        if (started++ == 0) {
            for (f listener : new ArrayList<>(listeners)) {
                listener.c(this);
            }
        }
    }

    /**
     * Signals the end to the listeners once every start of the run has ended.
     */
    protected void a() {
        if (--started == 0) {
            for (f listener : new ArrayList<>(listeners)) {
                listener.d(this);
            }
        }
    }

    public void c(View root) {
        for (Animator animator : running) {
            animator.pause();
        }
    }

    public void e(View root) {
        for (Animator animator : running) {
            animator.resume();
        }
    }

    @Override
    public m clone() {
        try {
            m copy = (m) super.clone();
            copy.targets = new ArrayList<>(targets);
            copy.listeners = new ArrayList<>(listeners);
            copy.animators = new ArrayList<>();
            copy.running = new ArrayList<>();
            copy.started = 0;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Describes this transition on one line after the indent: its class and the settings made.
     */
    String a(String indent) {
        String result = indent + getClass().getSimpleName() + "@" + Integer.toHexString(hashCode()) + ": ";
        if (d != -1) {
            result += "dur(" + d + ") ";
        }
        if (startDelay != -1) {
            result += "dly(" + startDelay + ") ";
        }
        if (interpolator != null) {
            result += "interp(" + interpolator + ") ";
        }
        if (!targets.isEmpty()) {
            result += "tgts(" + targets + ")";
        }
        return result;
    }

    /**
     * Told when a run of a transition starts and when it ends.
     */
    public interface f {
        void c(m transition);

        void d(m transition);
    }

    /**
     * Tells a transition the point that its animations move out from.
     */
    public abstract static class e_2 {
    }
}
