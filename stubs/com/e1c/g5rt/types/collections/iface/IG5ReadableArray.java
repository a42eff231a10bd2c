// Stand-in for the host runtime's read-only array: only the members that are called.
package com.e1c.g5rt.types.collections.iface;

/** Массив только для чтения */
public interface IG5ReadableArray<T> {

	/** Количество элементов */
	int size();

	/** Элемент по индексу */
	T get(int index);
}
