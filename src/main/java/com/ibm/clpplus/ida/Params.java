/*
 * Shared constant naming the two archive extensions, zip and tar.gz.
 */
package com.ibm.clpplus.ida;

public interface Params {

	String[] archiveTypes = { "zip", "tar.gz" };
}
