/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package com.galvalor.tong.Utils;

public class DuplEdit {
}
