// Stand-in: no registry serves this library.
package org.apache.commons.json;

public class JSONException extends Exception {
}
