/*
 * Stand-in for the Mintegral ad SDK (not served in any registry here): an ad campaign. The
 * stand-in never delivers one.
 */
package com.mintegral.msdk.out;

public class Campaign {
}
