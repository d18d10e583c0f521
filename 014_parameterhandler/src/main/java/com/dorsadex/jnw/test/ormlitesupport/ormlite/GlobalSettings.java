package com.dorsadex.jnw.test.ormlitesupport.ormlite;

/**
 * Settings shared by the support instances one parameter handler builds for its scopes. The
 * toolkit's callers set none; the instance ties the scopes of one handler together.
 */
public class GlobalSettings {
}
