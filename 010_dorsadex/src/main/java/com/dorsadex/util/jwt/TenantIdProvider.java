package com.dorsadex.util.jwt;

/**
 * The tenant the worker's tokens are issued for; the worker configures one for its JwtService.
 */
public class TenantIdProvider {
}
