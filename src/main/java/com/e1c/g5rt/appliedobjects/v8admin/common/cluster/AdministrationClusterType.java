/*
 * Singleton runtime type that AdministrationCluster.getG5Type returns; the private constructor
 * leaves INSTANCE as its only instance.
 */
package com.e1c.g5rt.appliedobjects.v8admin.common.cluster;

import com.e1c.g5rt.types.IG5Type;

/** Тип «Кластер администрирования» */
public final class AdministrationClusterType implements IG5Type {

	/** Единственный экземпляр типа */
	public static final AdministrationClusterType INSTANCE = new AdministrationClusterType();

	private AdministrationClusterType() {
	}
}
