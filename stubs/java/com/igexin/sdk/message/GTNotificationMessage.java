// Plain stand-in for the Getui push SDK (com.igexin.sdk): the push cloud can't be had here; written from this app's calls.
package com.igexin.sdk.message;

/** A notification shown by the push service (never produced here). */
public class GTNotificationMessage {
}
