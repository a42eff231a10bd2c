// Stand-in for the host runtime's read-only array: a read-only view of a list.
package com.e1c.g5rt.types.collections.impl;

import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.collections.iface.IG5ReadableArray;
import com.e1c.g5rt.utils.common.G5Preconditions;

import java.util.List;

/** Массив только для чтения поверх списка */
public final class G5ReadableArray<T> implements IG5ReadableArray<T> {

	private final List<T> items;

	private G5ReadableArray(List<T> items) {
		this.items = items;
	}

	/** Оборачивает список элементов указанного типа */
	public static <T> G5ReadableArray<T> wrapItems(IG5Type itemType, List<T> items) {
		G5Preconditions.checkArgumentsNotNull(itemType, items);
		return new G5ReadableArray<>(items);
	}

	@Override
	public int size() {
		return items.size();
	}

	@Override
	public T get(int index) {
		return items.get(index);
	}
}
