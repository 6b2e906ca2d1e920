/*
 * Three fixed file-name strings; the class is final and holds only constants.
 */
package com.huawei.ch18.common;

public final class FileNames {

	public final static String BOOL_FILE = "BoolFile";

	public final static String INT_FILE = "IntFile";

	public final static String STRING_FILE = "StringFile";
}
