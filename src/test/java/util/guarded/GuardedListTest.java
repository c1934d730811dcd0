/*
 * Freezes a GuardedList subclass and checks that every mutating call, made directly or through a
 * sublist, throws and leaves a, b, c untouched. FrozenList throws from ensureMutable only once
 * frozen is set, so the three elements can go in first.
 */
package util.guarded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// A plain Application: the test needs none of what BaseApplication opens at the start (the device's club and member database).
@Config(application = Application.class)
public class GuardedListTest {

    private static class FrozenList extends GuardedList {
        boolean frozen;

        FrozenList() {
            super(4);
        }

        @Override
        public void ensureMutable() {
            if (frozen) {
                throw new UnsupportedOperationException("frozen");
            }
        }
    }

    @Test
    public void aRefusedChangeLeavesTheListUnchanged() {
        FrozenList list = new FrozenList();
        list.addAll(Arrays.asList("a", "b", "c"));
        list.frozen = true;
        // other holds one element the list has (b) and one it lacks (z), so removeAll and
        // retainAll would each change the list unless refused.
        List<?> other = Arrays.asList("b", "z");

        List<Runnable> changes = Arrays.asList(
                () -> list.add("d"),
                () -> list.add(0, "d"),
                () -> list.addAll(other),
                () -> list.addAll(1, other),
                () -> list.set(0, "d"),
                () -> list.remove(0),
                () -> list.remove("a"),
                () -> list.removeAll(other),
                () -> list.retainAll(other),
                () -> list.clear(),
                () -> list.subList(0, 2).clear());
        for (Runnable change : changes) {
            assertThrows(UnsupportedOperationException.class, change::run);
            // Checked after every attempt, so a change that throws only after altering the list is
            // caught.
            assertEquals(Arrays.asList("a", "b", "c"), list);
        }
    }
}
