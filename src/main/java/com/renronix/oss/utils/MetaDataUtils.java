/*
 * Declares an empty utility class with no fields or methods.
 */
package com.renronix.oss.utils;

public class MetaDataUtils {
	
}
