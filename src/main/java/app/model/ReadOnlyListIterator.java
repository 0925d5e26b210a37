/*
 * Walks an ImmutableList in both directions with a cursor that sits between elements. next reads
 * at the cursor and then advances it, while previous steps it back first and then reads. Every
 * mutating method throws UnsupportedOperationException.
 */
package app.model;

import java.util.Iterator;
import java.util.ListIterator;
import java.util.NoSuchElementException;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

public final class ReadOnlyListIterator implements ListIterator, Iterator {
    public final int length;
    public int cursor;
    public final ImmutableList list;

    /**
     * checkPositionIndex accepts any i from 0 to size inclusive, so starting at size is allowed
     * and places the cursor after the last element. The size is captured once here as length.
     */
    public ReadOnlyListIterator(ImmutableList list, int i) {
        int size = list.size();
        Preconditions.checkPositionIndex(i, size, "index");
        this.length = size;
        this.cursor = i;
        this.list = list;
    }

    public final Object getItem(int i) {
        return this.list.get(i);
    }

    @Override // java.util.ListIterator
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Iterator, java.util.ListIterator
    public final boolean hasNext() {
        return this.cursor < this.length;
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    @Override // java.util.Iterator, java.util.ListIterator
    public final Object next() {
        // With a three-element list started at index 3, hasNext is false. The first call to
        // previous then returns element 2 and leaves the cursor at 2.
        if (hasNext()) {
            int i = this.cursor;
            this.cursor = i + 1;
            return getItem(i);
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        return this.cursor;
    }

    @Override // java.util.ListIterator
    public final Object previous() {
        if (hasPrevious()) {
            int i = this.cursor - 1;
            this.cursor = i;
            return getItem(i);
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        // At the start of the list this returns -1, as the ListIterator contract requires.
        return this.cursor - 1;
    }

    @Override // java.util.Iterator, java.util.ListIterator
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.ListIterator
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
