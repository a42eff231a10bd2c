// Stand-in for the host runtime's argument checks: hands on to Guava's Preconditions.
package com.e1c.g5rt.utils.common;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

/** Проверки аргументов */
public final class G5Preconditions {

	private G5Preconditions() {
	}

	/** Проверяет, что строка не null и не пуста */
	public static void checkIsNotNullOrEmpty(String value) {
		Preconditions.checkArgument(!Strings.isNullOrEmpty(value), "null or empty string");
	}

	/** Проверяет, что ни один аргумент не null */
	public static void checkArgumentsNotNull(Object... arguments) {
		for (Object argument : arguments) {
			Preconditions.checkNotNull(argument);
		}
	}

	/** Проверяет, что аргумент не null, и возвращает его */
	public static <T> T checkArgumentNotNull(T argument) {
		return Preconditions.checkNotNull(argument);
	}
}
