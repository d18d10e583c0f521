/*
 * Holds the fixed servlet path prefix "/internal-api" as a shared constant.
 */
package com.dorsadex.bot.execution.api.v1.utils;

public final class ApiServletMappingConstants {
	
	public static final String API_SPRING_SERVLET_MAPPING = "/internal-api";
	
	private ApiServletMappingConstants() {}
	
}
