/*
 * Base for read-only collections. Every mutator is final and throws UnsupportedOperationException.
 * toArray is built on hooks that subclasses supply: an optional backing array with a start and end
 * range, and copyInto to fill a given array.
 */
package app.model;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;

public abstract class ReadOnlyCollection extends AbstractCollection implements Serializable {
    public static final Object[] EMPTY = new Object[0];

    public abstract Object[] getBackingArray();

    public abstract int getStart();

    public abstract int getEnd();

    public abstract boolean isPresent();

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object[] toArray() {
        // Passing the shared zero-length EMPTY means a non-empty collection gets a new array,
        // while an empty one returns EMPTY itself.
        return toArray(EMPTY);
    }

    /**
     * When the array given is too short, it is replaced by a typed copy of the backing range if
     * one exists. Otherwise it is replaced by a new array of the same component type and exactly
     * size long. A longer array gets null at index size. For example, with size 3 and an array of
     * length 5, slot 3 becomes null and copyInto fills slots 0 to 2.
     */
    @Override
    public final Object[] toArray(Object[] objArr) {
        objArr.getClass();
        int size = size();
        int length = objArr.length;
        if (length < size) {
            Object[] elements = getBackingArray();
            if (elements != null) {
                // This path returns the copy straight away without calling copyInto. getStart and
                // getEnd must bound exactly size elements for the result length to match.
                return Arrays.copyOfRange(elements, getStart(), getEnd(), objArr.getClass());
            }
            objArr = (Object[]) Array.newInstance(objArr.getClass().getComponentType(), size);
        } else if (length > size) {
            objArr[size] = null;
        }
        copyInto(objArr);
        return objArr;
    }

    public abstract int copyInto(Object[] objArr);
}
