// Stand-in for the host runtime's closeable value: only the members that are called.
package com.e1c.g5rt.types.vals;

/** Закрываемое значение */
public interface IG5Closeable extends IG5TypeHolder {

	/** Закрыто ли значение */
	boolean isClosed();

	/** Закрывает значение */
	void close();
}
