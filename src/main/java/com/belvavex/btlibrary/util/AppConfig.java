/*
 * Global app mode that any caller can reassign; it starts as PRODUCT.
 */
package com.belvavex.btlibrary.util;

/**
 * 应用配置文件
 */
public final class AppConfig
{
	public static AppMode mode = AppMode.PRODUCT;
	
	private AppConfig(){}
	
	public enum AppMode
	{
		PRODUCT, PRE_PRODUCT, DEBUG, AUTO_TEST,  TEST;
	}
	
}
