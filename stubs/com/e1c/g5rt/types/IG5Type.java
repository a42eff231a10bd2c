// Stand-in for the host runtime's type: a runtime type. Nobody calls a member of it.
package com.e1c.g5rt.types;

/** Тип среды исполнения */
public interface IG5Type {
}
