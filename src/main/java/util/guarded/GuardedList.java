/*
 * An ArrayList that calls the abstract ensureMutable hook before each overridden add, remove, set
 * or clear runs. A subclass decides whether the list may change, typically by throwing from that
 * hook. Reads are not overridden and always succeed.
 */
package util.guarded;

import java.util.ArrayList;
import java.util.Collection;

public abstract class GuardedList extends ArrayList {
	public GuardedList(int capacity) {
		super(capacity);
	}

	/**
	 * Called before every modification of the list.
	 */
	public abstract void ensureMutable();
	
	public void add(int index, Object object) {
		// The check comes before the call to super, so a hook that throws leaves the list
		// unchanged.
		ensureMutable();
		super.add(index, object);
	}

	public boolean addAll(int index, Collection collection) {
		ensureMutable();
		return super.addAll(index, collection);
	}

	public void clear() {
		ensureMutable();
		super.clear();
	}

	public Object remove(int index) {
		ensureMutable();
		return super.remove(index);
	}

	public boolean removeAll(Collection collection) {
		ensureMutable();
		return super.removeAll(collection);
	}

	protected void removeRange(int fromIndex, int toIndex) {
		ensureMutable();
		super.removeRange(fromIndex, toIndex);
	}

	public boolean retainAll(Collection collection) {
		ensureMutable();
		return super.retainAll(collection);
	}

	public Object set(int index, Object object) {
		ensureMutable();
		return super.set(index, object);
	}
	
	public boolean add(Object object) {
		ensureMutable();
		return super.add(object);
	}
	
	public boolean addAll(Collection collection) {
		ensureMutable();
		return super.addAll(collection);
	}
	
	public boolean remove(Object object) {
		ensureMutable();
		return super.remove(object);
	}

}
