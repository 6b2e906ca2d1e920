/*
 * Holds HTTP constants: 10,000 ms socket and read timeouts, an 8 KB socket buffer, form-urlencoded
 * UTF-8 content, 10 connections, 6 threads, and public file parameter key and file name strings.
 */
package com.belvavex.btlibrary.ui;

/**
 * 	Http
 */
public class HttpConfig {
	
	/**
	 * SocketTimeOut
	 */
	public final static int SOCKET_TIMEOUT = 1000 * 10;
	/**
	 * READ_TIMEOUT
	 */
	private static final int READ_TIMEOUT = 1000 * 10;
	/**
	 * DEFAULT_SOCKET_BUFFER_SIZE
	 */
	 private final static int DEFAULT_SOCKET_BUFFER_SIZE = 8 * 1024;
 
	
	/**
	 * Type
	 */
	private static final String TYPE = "application/x-www-form-urlencoded";
	/**
	 * CHAR_SET
	 */
	private static final String CHAR_SET = "UTF-8";
	/**
	 * MAX_CONNECTION
	 */
	private static int MAX_CONNECTION = 10;
	/**
	 * DO_OUT_PUT
	 */
	private static final boolean DO_OUT_PUT = true;

	public final static String FileParamsKey ="HSLibrary";
	public final static String FileParamsName ="HSForAndroid_File.jpg";
	
	
	/**
	 * THREAD_COUNT
	 */
	private static final int THREAD_COUNT = 6;

	
	

}
