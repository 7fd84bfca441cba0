package b.o;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The values captured of one view.
 */
public class s {
    /**
     * The captured values by name.
     */
    public final Map<String, Object> a = new HashMap<>();
    /**
     * The view they were captured of.
     */
    public View b;
    /**
     * The transitions that captured them.
     */
    final ArrayList<m> c = new ArrayList<>();

    public s(View view) {
        b = view;
    }
}
