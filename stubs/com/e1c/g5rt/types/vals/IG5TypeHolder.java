// Stand-in for the host runtime's type holder: only the members that are called.
package com.e1c.g5rt.types.vals;

import com.e1c.g5rt.types.IG5Type;

/** Значение, знающее свой тип */
public interface IG5TypeHolder {

	/** Тип значения */
	IG5Type getG5Type();
}
