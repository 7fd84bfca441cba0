package b.o;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Looper;
import android.util.AndroidRuntimeException;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class qTest {
    private final List<String> events = new ArrayList<>();

    /** A transition that animates its captured view for a fixed time. */
    private static class Leaf extends m {
        private final long length;

        Leaf(long length) {
            this.length = length;
        }

        @Override
        public void a(s values) {
            values.a.put("x", 0f);
        }

        @Override
        public void c(s values) {
            values.a.put("x", 1f);
        }

        @Override
        protected Animator a(ViewGroup root, s start, s end) {
            return ValueAnimator.ofFloat(0f, 1f).setDuration(length);
        }
    }

    private <T extends m> T told(String name, T transition) {
        transition.a(new n() {
            @Override
            public void c(m started) {
                events.add("start " + name);
            }

            @Override
            public void d(m ended) {
                events.add("end " + name);
            }
        });
        return transition;
    }

    /** Captures one view's values through the set, creates its animators and runs it. */
    private final FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());

    private void run(m set) {
        View view = new View(root.getContext());
        root.addView(view);
        s start = new s(view);
        s end = new s(view);
        set.a(start);
        set.c(end);
        set.a(root, new t(), new t(), new ArrayList<>(List.of(start)), new ArrayList<>(List.of(end)));
        set.o();
    }

    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void childSetsPlayedTogetherStartAtOnceAndTheSetEndsAfterTheLast() {
        q set = told("set", new q());
        set.a(told("short", new q()).a(told("a", new Leaf(100))));
        set.a(told("long", new q()).a(told("b", new Leaf(1000))));
        run(set);
        assertEquals(Set.of("start set", "start short", "start a", "start long", "start b"), new HashSet<>(events));
        events.clear();
        set.c(root);
        advance(2000);
        assertEquals(List.of(), events);
        set.e(root);
        advance(2000);
        assertEquals(List.of("end a", "end short", "end b", "end long", "end set"), events);
    }

    @Test
    public void inOrderEachChildStartsWhenTheOneBeforeEnds() {
        q set = told("set", new q()).b(1);
        set.a(told("a", new Leaf(100))).a(told("b", new Leaf(100)));
        run(set);
        assertEquals(Set.of("start set", "start a"), new HashSet<>(events));
        advance(1000);
        assertEquals(List.of("end a", "start b", "end b", "end set"), events.subList(2, events.size()));

        assertThrows(AndroidRuntimeException.class, () -> set.b(2));
        events.clear();
        run(told("empty", new q()));
        assertEquals(List.of("start empty", "end empty"), events);
    }

    @Test
    public void durationDelayAndSettingsReachTheChildren() {
        Leaf first = new Leaf(100);
        Leaf second = new Leaf(100);
        q together = new q().a(first).a(second);
        together.a(250L);
        first.b(50L);
        together.b(100L);
        run(together);
        assertEquals(250L, first.d);
        assertEquals(250L, second.d);
        assertEquals(150L, first.h());
        assertEquals(100L, second.h());

        Leaf later = new Leaf(100);
        q inOrder = new q().b(1).a(new Leaf(100)).a(later);
        inOrder.b(100L);
        run(inOrder);
        assertEquals(-1L, later.h());

        q set = new q();
        LinearInterpolator interpolator = new LinearInterpolator();
        p propagation = new p() {
            @Override
            public void a(s values) {
            }
        };
        g pathMotion = new g() {
        };
        m.e_2 epicenter = new m.e_2() {
        };
        set.a(interpolator);
        set.a(propagation);
        set.a(pathMotion);
        set.a(epicenter);
        Leaf added = new Leaf(100);
        set.a(added);
        assertSame(set, added.s);
        assertSame(interpolator, added.d());
        assertSame(propagation, added.g());
        assertSame(pathMotion, added.f());
        assertSame(epicenter, added.c());
    }

    @Test
    public void aCloneHasItsOwnChildrenAndTheDescriptionIndentsEachLevel() {
        q inner = new q().a(new Leaf(100));
        q set = new q().a(inner).a(new Leaf(100));
        q copy = (q) set.clone();
        assertEquals(2, copy.q());
        assertNotSame(set.a(0), copy.a(0));
        assertSame(copy, copy.a(0).s);
        copy.a(new Leaf(100));
        assertEquals(2, set.q());

        set.a(300L);
        String[] lines = set.a("").split("\n");
        assertEquals(4, lines.length);
        assertTrue(lines[0], lines[0].startsWith("q@") && lines[0].contains("dur(300)"));
        assertTrue(lines[1], lines[1].startsWith("  q@"));
        assertTrue(lines[2], lines[2].startsWith("    Leaf@"));
        assertTrue(lines[3], lines[3].startsWith("  Leaf@"));
    }
}
