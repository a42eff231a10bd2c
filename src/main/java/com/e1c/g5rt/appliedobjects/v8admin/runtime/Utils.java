package com.e1c.g5rt.appliedobjects.v8admin.runtime;

import com._1c.v8.ibis.admin.ClusterInfo;
import com._1c.v8.ibis.admin.IClusterInfo;
import com._1c.v8.ibis.admin.IRegUserInfo;
import com._1c.v8.ibis.admin.RegUserInfo;

import java.util.Date;

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.Instant;

/** Вспомогательные методы прикладных объектов администрирования */
public final class Utils {

	private Utils() {
	}

	/** Создает описание нового администратора */
	public static IRegUserInfo createNewAdmin() {
		return new RegUserInfo();
	}

	/** Создает описание нового кластера */
	public static IClusterInfo createNewCluster() {
		return new ClusterInfo();
	}

	/** Преобразует дату в момент времени */
	public static Instant fromDate(Date date) {
		return DateTimeUtils.toInstant(date);
	}
}
