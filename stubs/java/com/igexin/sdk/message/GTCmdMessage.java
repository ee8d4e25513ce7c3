// Plain stand-in for the Getui push SDK (com.igexin.sdk): the push cloud can't be had here; written from this app's calls.
package com.igexin.sdk.message;

/** The result of a command sent to the push service (never produced here). */
public class GTCmdMessage {
}
